package com.zalvinia.utils;

import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebUtil {

    /**
     *
     * @param email
     * @return true iff String is an email address.  We are not being perfect
     * here, but the requirements are that we need to make sure we have a
     * domain name with at least two fields, eg whatever@whatever.com.  OK
     * whatever***@***.**
     */
    public static boolean isValidEmailAddress(String email) {

        // Checks only for an @, a dot after it, no trailing dot, and a final dot-separated field of
        // at least two characters.
        if (email == null) return false;

        if (email.indexOf("@") < 0) return false;
        if (email.indexOf(".", email.indexOf("@")) < 0) return false;
        if (email.endsWith(".")) return false;
        if (!lastEmailFieldTwoCharsOrMore(email)) return false;

        return true;

    }


    /**
     * @param email
     * @return lastEmailFieldTwoCharsOrMore iff the portion of email string
     * after the final "." is at least two characters.
     */
    private static boolean lastEmailFieldTwoCharsOrMore(String email) {

        if (email == null) return false;

        // A dot already exists at this point, so the tokenizer yields at least one token unless
        // the string is only dots.
        StringTokenizer st = new StringTokenizer(email, ".");
        String lastToken = null;

        while (st.hasMoreTokens()) {
            lastToken = st.nextToken();
        }

        if (lastToken.length() >= 2) {
            return true;
        }

        return false;
    }

    /**
     * Accepts only lowercase addresses: the local part and the domain must both start with a
     * letter, and the pattern is applied without lowercasing the input.
     */
    public static boolean validateEmail(String email) {
        Pattern pattern;
        Matcher matcher;
        String EMAIL_PATTERN = "^[a-z][a-z0-9_.]*@[a-z][a-z0-9_.]{1,}\\.[a-z][a-z0-9_]{1,}$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        boolean isEmail = matcher.matches();
        boolean isEmailFormat;
        String  name="";
        // Takes the last dot-separated token as the top-level field; it must be at least two
        // characters, e.g. "com" passes and "c" fails.
        StringTokenizer st = new StringTokenizer(email, ".");
        while (st.hasMoreTokens()) {
            name = st.nextToken();
        }
        if(name.length()<2){
            isEmailFormat = false;
        }else{
            isEmailFormat = true;
        }
        int len =email.length();
        // Rejects input whose last token is one character shorter than the whole string, e.g.
        // ".com" with length 4 and token length 3.
        if((len-1)==name.length()){
            isEmailFormat = false;
        }
        if (isEmail && isEmailFormat ) {
            return true;
        } else {
            return false;
        }
    }

}
