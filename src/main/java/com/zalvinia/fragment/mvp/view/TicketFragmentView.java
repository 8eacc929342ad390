/*
 * Declares the view callback that receives an option id and its route label.
 */
package com.zalvinia.fragment.mvp.view;

public interface TicketFragmentView {
    void radioSelect(int id, String name);
}
