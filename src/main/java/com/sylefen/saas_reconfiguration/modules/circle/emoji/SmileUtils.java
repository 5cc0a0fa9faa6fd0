/*
 * Maps emoji keys of the form [eNNN] to drawables and turns them into pictures inside text. A key
 * is three digits in square brackets, valid from 001 to 090. getSmiledText scans with one pattern,
 * checks the range through containsKey, and puts an ImageSpan over each key whose drawable
 * emojiNNN exists. transSmils and transSmils2 are thin wrappers around it for a TextView and for a
 * String.
 */
package com.sylefen.saas_reconfiguration.modules.circle.emoji;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情. Each public field is named after the emoji's drawable (emoji001 ... emoji090) and holds the
 * text key that stands for it in a message. EmojiUtils finds the fields by name, so keep them public.
 */
public class SmileUtils {

	/**
	 * The pattern and the range check below don't read these fields, so adding an emoji needs both
	 * a new field and a wider upper bound in containsKey.
	 */
	public static final String emoji001 = "[e001]", emoji002 = "[e002]", emoji003 = "[e003]", emoji004 = "[e004]", emoji005 = "[e005]";
	public static final String emoji006 = "[e006]", emoji007 = "[e007]", emoji008 = "[e008]", emoji009 = "[e009]", emoji010 = "[e010]";
	public static final String emoji011 = "[e011]", emoji012 = "[e012]", emoji013 = "[e013]", emoji014 = "[e014]", emoji015 = "[e015]";
	public static final String emoji016 = "[e016]", emoji017 = "[e017]", emoji018 = "[e018]", emoji019 = "[e019]", emoji020 = "[e020]";
	public static final String emoji021 = "[e021]", emoji022 = "[e022]", emoji023 = "[e023]", emoji024 = "[e024]", emoji025 = "[e025]";
	public static final String emoji026 = "[e026]", emoji027 = "[e027]", emoji028 = "[e028]", emoji029 = "[e029]", emoji030 = "[e030]";
	public static final String emoji031 = "[e031]", emoji032 = "[e032]", emoji033 = "[e033]", emoji034 = "[e034]", emoji035 = "[e035]";
	public static final String emoji036 = "[e036]", emoji037 = "[e037]", emoji038 = "[e038]", emoji039 = "[e039]", emoji040 = "[e040]";
	public static final String emoji041 = "[e041]", emoji042 = "[e042]", emoji043 = "[e043]", emoji044 = "[e044]", emoji045 = "[e045]";
	public static final String emoji046 = "[e046]", emoji047 = "[e047]", emoji048 = "[e048]", emoji049 = "[e049]", emoji050 = "[e050]";
	public static final String emoji051 = "[e051]", emoji052 = "[e052]", emoji053 = "[e053]", emoji054 = "[e054]", emoji055 = "[e055]";
	public static final String emoji056 = "[e056]", emoji057 = "[e057]", emoji058 = "[e058]", emoji059 = "[e059]", emoji060 = "[e060]";
	public static final String emoji061 = "[e061]", emoji062 = "[e062]", emoji063 = "[e063]", emoji064 = "[e064]", emoji065 = "[e065]";
	public static final String emoji066 = "[e066]", emoji067 = "[e067]", emoji068 = "[e068]", emoji069 = "[e069]", emoji070 = "[e070]";
	public static final String emoji071 = "[e071]", emoji072 = "[e072]", emoji073 = "[e073]", emoji074 = "[e074]", emoji075 = "[e075]";
	public static final String emoji076 = "[e076]", emoji077 = "[e077]", emoji078 = "[e078]", emoji079 = "[e079]", emoji080 = "[e080]";
	public static final String emoji081 = "[e081]", emoji082 = "[e082]", emoji083 = "[e083]", emoji084 = "[e084]", emoji085 = "[e085]";
	public static final String emoji086 = "[e086]", emoji087 = "[e087]", emoji088 = "[e088]", emoji089 = "[e089]", emoji090 = "[e090]";

	/**
	 * Exactly three digits inside square brackets; group 1 holds the digits, so "[e007]" gives
	 * "007".
	 */
	private static final Pattern KEY = Pattern.compile("\\[e(\\d{3})\\]");

	/**
	 * key must not be null, because the matcher is built on it.
	 */
	public static boolean containsKey(String key) {
		Matcher m = KEY.matcher(key);
		// matches requires the whole string to be one key, so "x[e001]" gives false. The range
		// check also rejects "[e000]" and "[e091]", even though both fit the pattern.
		return m.matches() && Integer.parseInt(m.group(1)) >= 1 && Integer.parseInt(m.group(1)) <= 90;
	}

	/**
	 * Turns every key in the text into its picture. A key whose drawable is not there stays text.
	 */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		// A null text becomes empty, so the result is an empty Spannable instead of an exception.
		SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
		// Matching runs on the builder itself. Setting spans doesn't change its characters, so the
		// match offsets stay valid throughout the loop.
		Matcher m = KEY.matcher(sb);
		while (m.find()) {
			// find returns keys anywhere in the text, so each one is checked on its own against
			// the 001 to 090 range; "[e095]", for example, is skipped and stays text.
			if (!containsKey(m.group())) {
				continue;
			}
			// The drawable name is "emoji" followed by the three digits, so "[e012]" looks up
			// emoji012.
			int resId = context.getResources().getIdentifier("emoji" + m.group(1), "drawable", context.getPackageName());
			// getIdentifier gives 0 when no such drawable exists, and that key then stays as plain
			// text.
			if (resId != 0) {
				// SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of a key out of its
				// picture.
				sb.setSpan(new ImageSpan(context, resId), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return sb;
	}

	/**
	 * Replaces the text view's own text with its smiled form.
	 */
	public static void transSmils(Context context, TextView textView) {
		// Going through toString drops any spans already on the view, so a second call rebuilds
		// the pictures from the plain keys.
		textView.setText(getSmiledText(context, textView.getText().toString()));
	}

	public static Spannable transSmils2(Context context, String text) {
		return getSmiledText(context, text);
	}
}
