/*
 * Declares the presenter call that receives a selected direction option id.
 */
package com.zalvinia.fragment.mvp.presenter;

public interface TicketFragmentPresenter
{
    void radioSelect(int id);
}
