package com.dalnolor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The "Security" section: opens LockScreen to replace the lock, and closes the drawer activity as
 * onAccountOpening does.
 */
public class SecurityFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(getActivity(), LockScreen.class));
        getActivity().finish();
    }
}
