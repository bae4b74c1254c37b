package com.dalnolor;

import com.roomorama.caldroid.CaldroidFragment;

/**
 * The calendar of the "Add New Note" section.
 */
public class CaldroidSampleCustomFragment extends CaldroidFragment {
}
