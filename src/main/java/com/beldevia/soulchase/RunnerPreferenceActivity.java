/*
 * Settings screen that fills its preference hierarchy from the preferences XML in the
 * com.agent.gameres resource package.
 */
package com.beldevia.soulchase;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class RunnerPreferenceActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(com.agent.gameres.R.xml.preferences);
    }
}
