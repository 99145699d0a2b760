package com.lanlenex.fabhouse.ui.ui.goTo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the title text of the "go there" screen. Nothing sets a value, so the observer in
 * GoToFragment never fires and the layout's own (translated) title stays.
 */
public class GotoViewModel extends ViewModel {

    private MutableLiveData<String> mText = new MutableLiveData<>();

    public LiveData<String> getText() {
        return mText;
    }
}
