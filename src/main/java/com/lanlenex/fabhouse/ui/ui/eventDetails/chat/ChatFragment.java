/*
 * Inflates the fixed chat layout for the event details screen; it has no bindings, state or
 * network calls.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanlenex.fabhouse.R;

public class ChatFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }
}
