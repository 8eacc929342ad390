/*
 * Turns a selected direction option id into a route label and hands both back to the ticket
 * fragment view. The constructor creates the model's own TypeSelectTickit, and each radioSelect
 * call passes the id through it.
 */
package com.zalvinia.fragment.mvp.model;

import android.content.Context;

import com.zalvinia.fragment.mvp.presenter.TicketFragmentPresenter;
import com.zalvinia.fragment.mvp.view.TicketFragmentView;
import com.zalvinia.fragment.utils.TypeSelectTickit;

public class TicketFragmentModel implements TicketFragmentPresenter{
    private TicketFragmentView viewTicketFragment;
    private Context mContext;
    private TypeSelectTickit typeSelectTickit;

    public TicketFragmentModel(TicketFragmentView viewTicketFragment, Context mContext) {
        this.viewTicketFragment = viewTicketFragment;
        this.mContext = mContext;
        typeSelectTickit = new TypeSelectTickit();
    }

    @Override
    public void radioSelect(int id) {
        // The callback runs synchronously inside data, so the view is updated before this method
        // returns. For example, id 2 ends in viewTicketFragment.radioSelect(2, "Shariatpur to
        // Dhaka").
        typeSelectTickit.data(id, new TypeSelectTickit.ReturnString() {
            @Override
            public void value(int id, String name) {
                viewTicketFragment.radioSelect(id,name);
            }
        });
    }
}
