/*
 * Hosts the booking steps in one container, swapping in a new fragment for each step and setting
 * the matching title. The step fragments call back through sendData with the next index, so the
 * order of steps is decided by the fragments. This activity only maps an index to a fragment and a
 * title, and destinationReturnType only changes the title.
 */
package com.zalvinia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.zalvinia.R;
import com.zalvinia.fragment.book_ticket_fragment.CalenderFragment;
import com.zalvinia.fragment.book_ticket_fragment.OverViewFragment;
import com.zalvinia.fragment.book_ticket_fragment.SeatPlanFragment;
import com.zalvinia.fragment.book_ticket_fragment.TicketInformationFragment;

/**
 * Booking steps, one fragment each: 0 date, 1 seat plan, 2 passenger details, 3 overview.
 */
public class BookTicketActivity extends AppCompatActivity implements CalenderFragment.TF,
        TicketInformationFragment.TF, SeatPlanFragment.TF {
    /**
     * Indexed by the same position as sendData, so a position outside 0 to 3 throws here after a
     * fragment has already been chosen.
     */
    private static final String[] TITLES = {"Select journey date", "Seat plan", "Passenger details", "Overview"};
    private TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_ticket);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sendData(0);
    }

    @Override
    public void sendData(int position) {
        // Any position other than 0, 1 or 2 falls through to the overview, but the title lookup
        // below still limits it to 3.
        Fragment step = position == 0 ? new CalenderFragment() : position == 1 ? new SeatPlanFragment()
                : position == 2 ? new TicketInformationFragment() : new OverViewFragment();
        txtTitle.setText(TITLES[position]);
        // replace drops whichever step was showing, and no back stack entry is added, so the back
        // button leaves the activity instead of returning to the earlier step.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, step).commit();
    }

    @Override
    public void destinationReturnType() {
        txtTitle.setText("Select return date");
    }
}
