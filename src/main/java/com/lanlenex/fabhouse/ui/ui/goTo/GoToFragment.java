/*
 * Lets the user pick one of three location cards and opens an external map app at that card's
 * fixed coordinates through an ACTION_VIEW intent with a geo: URI. onCreateView inflates the
 * layout, binds the cards with ButterKnife, registers this fragment as their shared click
 * listener, and mirrors the view model's text into a label. onClick dispatches on the clicked
 * view's id, so any added card needs both a listener registration and a case.
 */
package com.lanlenex.fabhouse.ui.ui.goTo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlenex.fabhouse.R;

/**
 * This fragment allows the user to choose a fabhouse and get the maps
 */
public class GoToFragment extends Fragment implements View.OnClickListener {

    private static final String PERFIX_DEFAULT_NAVIGATE_LINK_BY_COORDINATES = "geo:";
    private static final String PERFIX_DEFAULT_NAVIGATE_LINK_BY_ADDRESS = "geo:0,0?q=";
    private static final String PERFIX_DEFAULT_GOOGLE_NAVIGATE = "google.navigation:q=";

    @BindView(R.id.fab507)
    CardView fab507;

    @BindView(R.id.fab616)
    CardView fab616;

    @BindView(R.id.fab822)
    CardView fab822;

    @BindView(R.id.img822)
    ImageView img822;

    @BindView(R.id.img616)
    ImageView img616;

    @BindView(R.id.img507)
    ImageView img507;

    private GotoViewModel gotoViewModel;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it survives
        // configuration changes while the fragment lives.
        gotoViewModel =
                ViewModelProviders.of(this).get(GotoViewModel.class);
        View root = inflater.inflate(R.layout.fragment_goto, container, false);
        ButterKnife.bind(this, root);
        // The label is looked up directly rather than bound, and it is final so the observer can
        // capture it.
        final TextView textView = root.findViewById(R.id.fabNameTv);
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so
        // setText is not called on a stale view.
        gotoViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                textView.setText(s);
            }
        });

        fab507.setOnClickListener(this);
        fab616.setOnClickListener(this);
        fab822.setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three cards match no case and do nothing.
        switch (v.getId()) {
            case R.id.fab507:

                // A geo:lat,lng URI with ACTION_VIEW lets the system pick whichever installed app
                // handles geo links.
                Uri gmmIntentUri = Uri.parse("geo:48.021128,2.71941");

                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                startActivity(mapIntent);
                break;
            case R.id.fab616:
                Uri gmmIntentUri2 = Uri.parse("geo:42.972127,-85.63867");

                Intent mapIntent2 = new Intent(Intent.ACTION_VIEW, gmmIntentUri2);
                startActivity(mapIntent2);
                break;
            case R.id.fab822:
                Uri gmmIntentUri3 = Uri.parse("geo:31.370872,120.803973");

                Intent mapIntent3 = new Intent(Intent.ACTION_VIEW, gmmIntentUri3);
                startActivity(mapIntent3);
                break;
        }
    }
}
