package com.lorsaza.sionlinedistributerweb.ModelClasses;

/**
 * One question and answer, under the name of its topic. The answer may hold HTML.
 */
public class Bean_Faq_Header {
    String name;
    String question;
    String answer;

    public Bean_Faq_Header(String name, String question, String answer) {
        this.name = name;
        this.question = question;
        this.answer = answer;
    }

    public String getName() {
        return name;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
