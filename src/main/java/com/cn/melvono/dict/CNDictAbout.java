package com.cn.melvono.dict;

import android.app.Activity;
import android.os.Bundle;

/**
 * The app's name, description, version, copyright, warning and icon, all set in the layout.
 */
public class CNDictAbout extends Activity {
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
    }
}
