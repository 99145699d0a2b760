/*
 * Shows the carpooling details layout and does nothing more; setUp is left empty.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.carpolling;

import android.os.Bundle;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.base.BaseActivity;

public class CarpoolingDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carpooling_details);


    }

    @Override
    public void setUp() {

    }
}
