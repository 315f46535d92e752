/*
 * Opened through start() with no extras. It shows ApplyLeaveFragment in its container.
 */
package com.zentetra.orisoft.leave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zentetra.orisoft.BaseActivity;
import com.zentetra.orisoft.R;

/**
 * Hosts ApplyLeaveFragment.
 */
public class ApplyLeaveActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, ApplyLeaveActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_leave);
        // Only on first creation. After a recreate the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new ApplyLeaveFragment())
                    .commit();
        }
    }
}
