/*
 * Maps a direction option id to a route label and reports both through a callback.
 */
package com.zalvinia.fragment.utils;

public class TypeSelectTickit {
    private ReturnString returnString;

    /**
     * Ids 1 and 2 pick the two one-way labels. Any other value, including 0 or a negative, falls
     * through to "Both". The callback is also kept in a field.
     */
    public void data(int id, ReturnString returnString) {
        this.returnString = returnString;

        if(id == 1){
            returnString.value(id, "Dhaka to  Shariatpur");
        }else if(id == 2){
            returnString.value(id, "Shariatpur to Dhaka");
        }else {
            returnString.value(id, "Both");
        }
    }

    public interface ReturnString{
        void value(int id, String value);
    }
}
