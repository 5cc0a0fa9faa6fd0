/*
 * Scoring and display helpers for exam papers. A paper arrives as entries that each hold a
 * standalone question, a suite of questions, or both. getQuestionNum counts these and
 * getQuestionList flattens them in the same order, so index i of the flat list lines up with
 * answer slot i in calculateResult. Types 1–3 are judged by matching correct options against the
 * user's choice, and types 4 and 5 are never scored here. Type 6 answers are multi-part strings
 * joined by a separator, then split and compared as arrays.
 */
package com.sylefen.saas_reconfiguration.modules.examination;

import android.text.TextUtils;

import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 考试计算工具类
 */
@SuppressWarnings("rawtypes")
public class ExamUtils {
    /**
     * 计算试卷总题数
     * 
     * @param list
     * @return
     */
    public static int getQuestionNum(List<ExamPaperQuestionsVo> list) {
        int rst = 0;
        // A null list throws here. Each entry adds 1 for its own question plus the size of its
        // suite, so an entry with one question and a three-question suite adds 4.
        for (ExamPaperQuestionsVo paperQuestion : list) {
            if (paperQuestion.getExamQuestionVo() != null)
            {
                rst++;
            }
            if (paperQuestion.getExamQuestionSuitVo() != null)
            {
                if (paperQuestion.getExamQuestionSuitVo().getExamQuestionVos() != null)
                {
                    if (paperQuestion.getExamQuestionSuitVo().getExamQuestionVos().size() > 0)
                    {
                        rst += paperQuestion.getExamQuestionSuitVo().getExamQuestionVos().size();
                    }
                }
            }
        }
        return rst;
    }

    public static List<ExamQuestionVo> getQuestionList(List<ExamPaperQuestionsVo> list){
        return getQuestionList(list, false);
    }

    /**
     * 转换试卷列表
     * 
     * @param list
     * @return
     */
    public static List<ExamQuestionVo> getQuestionList(List<ExamPaperQuestionsVo> list, boolean disorder) {
        List<ExamQuestionVo> rst = new ArrayList<ExamQuestionVo>();
        for (ExamPaperQuestionsVo paperQuestion : list) {
            if (paperQuestion.getExamQuestionVo() != null)
            {
                // Shuffling happens in place on the options held by the input objects. A later
                // getStandAnswers, which letters options by position, therefore reports letters
                // for the shuffled order. Scoring by option id in calculateResult is unaffected.
                if (disorder) Collections.shuffle(paperQuestion.getExamQuestionVo().getExamQuestionOptionVos());
                rst.add(paperQuestion.getExamQuestionVo());
            }
            if (paperQuestion.getExamQuestionSuitVo() != null)
            {
                if (paperQuestion.getExamQuestionSuitVo().getExamQuestionVos() != null)
                {
                    for (ExamQuestionVo q : paperQuestion.getExamQuestionSuitVo().getExamQuestionVos())
                    {
                        // Suite members are stamped with their suite id, so the flat list still
                        // records which suite each question came from.
                        q.setSuitId(paperQuestion.getExamQuestionSuitVo().getId());
                        if (disorder) Collections.shuffle(q.getExamQuestionOptionVos());
                        rst.add(q);
                    }
                }
            }
        }
        return rst;
    }

    public static long getExamResultId(List<ExamPaperQuestionsVo> list) {
        // -1 marks a null or empty paper; otherwise the result id is read from the first entry
        // only.
        return Utils.listIsNullOrEmpty(list) ? -1 : list.get(0).getExamResultId();
    }

    public static Set getStandAnswers(ExamQuestionVo bean) {
        int i = 0;
        LinkedHashSet<String> sets = new LinkedHashSet<String>();
        List<ExamQuestionOptionVo> list = bean.getExamQuestionOptionVos();
        if (!Utils.listIsNullOrEmpty(list)) {
            // Letters follow option position: with correct flags 0, 1, 1 the set is {B, C}, kept
            // in index order by the LinkedHashSet.
            int chars = "A".charAt(0);
            for (i = 0; i < list.size(); i++) {
                if (list.get(i).getCorrect() == 1) {
                    sets.add((char) (chars + i) + "");
                }
            }
        }
        return sets;
    }

    public static String getStandAnswersStr(ExamQuestionVo bean) {
        StringBuilder sb = new StringBuilder();
        String rst;
        switch (bean.getQuestionTypeId()) {
            case 1:
            case 2:
            case 3:
                Set<String> resultSet = getStandAnswers(bean);
                StringBuilder sb2 = new StringBuilder();
                for (String result : resultSet) {
                    sb2.append(result).append(",");
                }
                // The trailing comma is cut off. With no correct option the builder is empty, and
                // the guard keeps the end index at 0, which yields an empty string.
                rst = sb2.substring(0, sb2.length() - 1 < 0 ? 0 : sb2.length() - 1);
                break;
            case 4:
            case 5:
                rst = bean.getRefrence();
                break;
            case 6:
                // The dollar sign is escaped because split takes a regex. A reference stored as
                // a@sc$ho@b comes out as a、b once the last 、 is trimmed.
                String[] array = bean.getRefrence().split("@sc\\$ho@");
                sb = new StringBuilder();
                for (int i = 0; i < array.length; i++) {
                    sb.append(array[i]).append("、");
                }
                rst = sb.substring(0, sb.length() - 1);
                break;
            default:
                // Unknown question types yield an empty string.
                rst = sb.toString();
                break;
        }
        return rst;
    }

    public static String[] getCatalog(List<ExamQuestionVo> list) {
        String[] rst = null;
        if (list == null) {
            // A null list yields an empty array rather than null, so callers can use its length
            // directly.
            rst = new String[0];
        } else {
            rst = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                rst[i] = list.get(i).getName();
            }
        }
        return rst;
    }

    public static boolean judgeQuestion(List<ExamQuestionOptionVo> list) {
        boolean flag = true;
        if (Utils.listIsNullOrEmpty(list)) {
            return flag;
        }
        for (ExamQuestionOptionVo option : list) {
            // && binds tighter than ||. An option passes if it is correct with a non-empty result,
            // or incorrect with an empty result. Anything else, including a correct flag other
            // than 0 or 1, marks the question wrong. A null or empty list counts as correct.
            if (option.getCorrect() == 1 && !TextUtils.isEmpty(option.getResult()) || option.getCorrect() == 0
                    && TextUtils.isEmpty(option.getResult())) {
                continue;
            } else {
                flag = false;
            }
        }
        return flag;
    }

    public static int calculateResult(ExamSubmitBean[] list, List<ExamQuestionVo> orgList, int valueTotal,
            int[] resultArr) {
        float total = 0;/** 满分分数 */
        float user = 0;/** 用户得分 */
        int examFinishResult = 0;/** 考试对错的题目数量 */
        // Answers and questions are indexed in parallel, so orgList must be at least as long as
        // list. A null answer slot still adds its score to total, so skipped questions lower the
        // final mark.
        for (int i = 0; i < list.length; i++) {
            total += orgList.get(i).getScore();
            if (list[i] != null) {
                switch ((int) list[i].getQuestionTypeId()) {
                    case 1:
                    case 2:
                    case 3:
                        // Objective answers are compared as sets of option ids, so option order
                        // and any earlier shuffle do not matter.
                        Set result = getObjectAnswer(orgList.get(i).getExamQuestionOptionVos());
                        if (isEquals(list[i].getUserAnswer(), result)) {
                            user += orgList.get(i).getScore();
                            ++examFinishResult;
                        }
                        break;
                    case 4:
                    case 5:
                        user += 0;
                        /** 主观题在返回层次结构的时候默认不设置是否做对标志 */
                        break;
                    case 6:
                        String result1 = list[i].getProbResult();
                        String[] array1 = result1.split("@sc\\$ho@");
                        String result2 = orgList.get(i).getRefrence();
                        String[] array2 = result2.split("@sc\\$ho@");
                        // When the question's inOrder value is 1, flag is false and both arrays
                        // are sorted before comparing, so order is ignored. Any other value
                        // compares part by part.
                        boolean flag = orgList.get(i).getInOrder() != 1;
                        if (isEquals(array1, array2, flag)) {
                            user += orgList.get(i).getScore();
                            ++examFinishResult;
                        }
                        break;
                }
            }
        }
        // The result is scaled to valueTotal and rounded: total 10, earned 7 and valueTotal 100
        // give 70. A paper whose scores sum to 0 gives 0f/0f, which is NaN, and Math.round turns
        // NaN into 0.
        int userScore = Math.round(user / total * valueTotal);
        // resultArr must have at least two slots: the score, then the number of questions answered
        // correctly.
        resultArr[0] = (int) userScore;
        resultArr[1] = examFinishResult;
        return (int) userScore;
    }

    /** 判断题目是否作对 */
    public static int judgeQuestion(ExamQuestionVo questionVo) {
        int rst = 0;
        // Returns 1 for correct and 0 for wrong. It returns -1 where the question is not judged
        // here, which covers types 4, 5 and unknown types. An objective question with no options
        // counts as wrong.
        switch ((int) questionVo.getQuestionTypeId()) {
            case 1:
            case 2:
            case 3:
                rst = 0;
                if (!Utils.listIsNullOrEmpty(questionVo.getExamQuestionOptionVos())) {
                    boolean flag = true;
                    for (ExamQuestionOptionVo option : questionVo.getExamQuestionOptionVos()) {
                        if (option.getCorrect() == 1 && !TextUtils.isEmpty(option.getResult()) || option.getCorrect() == 0
                                && TextUtils.isEmpty(option.getResult())) {
                            continue;
                        } else {
                            flag = false;
                        }
                    }
                    rst = flag ? 1 : 0;
                }
                break;
            case 4:
            case 5:
                rst = -1;
                /** 主观题在返回层次结构的时候默认不设置是否做对标志 */
                break;
            case 6:
                rst = 0;
                // Type 6 compares the user's stored result against the reference with the same
                // separator and ordering rule as calculateResult.
                String[] array1 = questionVo.getResult().split("@sc\\$ho@");
                String[] array2 = questionVo.getRefrence().split("@sc\\$ho@");
                boolean flag = questionVo.getInOrder() != 1;
                if (isEquals(array1, array2, flag)) {
                    rst = 1;
                }
                break;
            default:
                rst = -1;
                break;
        }
        return rst;
    }

    public static Set getObjectAnswer(List<ExamQuestionOptionVo> vo) {
        LinkedHashSet<Long> sets = new LinkedHashSet<Long>();
        // Collects the ids of options whose correct flag is 1, the set that calculateResult
        // compares with the user's answer.
        for (ExamQuestionOptionVo optionVo : vo) {
            if (optionVo.getCorrect() == 1) {
                sets.add(optionVo.getId());
            }
        }
        return sets;
    }

    public static <T> boolean isEquals(Set<T> set1, Set<T> set2) {
        boolean rst = false;
        // Equal sizes plus every element of set1 being found in set2 means equal contents. A null
        // on either side gives false.
        if (set1 != null && set2 != null && set1.size() == set2.size()) {
            for (T e : set1) {
                if (!set2.contains(e)) {
                    return rst;
                }
            }
            rst = true;
        }
        return rst;
    }

    public static boolean isEquals(String[] array1, String[] array2, boolean inOrder) {
        // Sorting is done in place, so when inOrder is false the caller's arrays are left
        // reordered.
        if (!inOrder) {
            Arrays.sort(array1);
            Arrays.sort(array2);
        }
        return Arrays.equals(array1, array2) ? true : false;
    }

    public static boolean isOrderEquals(String[] array1, String[] array2) {
        boolean rst = false;
        // Prefix check: true when array1 starts with every element of array2 in order, for example
        // [a, b, c] against [a, b]. A null array1, or one shorter than array2, gives false.
        if (array1 != null && array1.length >= array2.length) {
            for (int i = 0; i < array2.length; i++) {
                if (!array2[i].equals(array1[i])) {
                    return rst;
                }
            }
            rst = true;
        }
        return rst;
    }

    public static String transform(String org) {
        String split = "@sc\\$ho@";
        // Same joining as type 6 in getStandAnswersStr: each separator becomes 、 and the final one
        // is cut.
        String[] array = org.split(split);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            sb.append(array[i]).append("、");
        }
        return sb.toString().substring(0, sb.length() - 1);
    }

    public static String formatAsPercent(float per) {
        // The pattern allows at most one decimal, so 0.1234 becomes 12.3% and 0.5 becomes 50%.
        DecimalFormat formatter = new DecimalFormat("0.#");
        String rst = formatter.format(per * 100) + "%";
        return rst;
    }
}
