/*
 * Start screen that puts MallIndexFragment into R.id.fl_main_content.
 */
package com.seldevo.pysh.activity;

import com.seldevo.pysh.R;
import com.seldevo.pysh.activity.base.BaseActivity;
import com.seldevo.pysh.fragment.MallIndexFragment;

/**
 * The app's start: shows the mall's index page.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initView() {
        setTitleText(R.string.app_name);
        // After the activity is recreated, the fragment manager restores the earlier fragment. A
        // new one is added only when the container is empty; otherwise two would stack.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_main_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_main_content, new MallIndexFragment()).commit();
        }
    }

    @Override
    protected void initData() {

    }
}
