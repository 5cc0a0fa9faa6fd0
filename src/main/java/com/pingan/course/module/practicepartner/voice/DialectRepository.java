/*
 * Single shared holder of the four offered dialects and of the current choice, which starts as the
 * first entry.
 */
package com.pingan.course.module.practicepartner.voice;

import java.util.Arrays;
import java.util.List;

/**
 * The dialects offered and the one chosen, shared by every practice question.
 */
public class DialectRepository {

	/**
	 * The instance is created when the holder class is first used, through getInstance.
	 */
	public static class DialectRepositoryHolder {
		private static final DialectRepository INSTANCE = new DialectRepository();

		public static DialectRepository getInstance() {
			return INSTANCE;
		}
	}

	/**
	 * Arrays.asList gives a fixed-size list, and getAll hands it out directly, so callers cannot
	 * add or remove entries.
	 */
	private final List<Dialect> dialects = Arrays.asList(
			new Dialect("mandarin", "普通话"),
			new Dialect("cantonese", "粤语"),
			new Dialect("lmz", "四川话"),
			new Dialect("en_us", "英语"));
	private Dialect selected = dialects.get(0);

	public List<Dialect> getAll() {
		return dialects;
	}

	public Dialect getSelected() {
		return selected;
	}

	public void select(Dialect dialect) {
		selected = dialect;
	}
}
