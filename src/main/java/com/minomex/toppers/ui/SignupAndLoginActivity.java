/*
 * The signed-out entry screen: a Login button opens LoginActivity and a Sign-up button opens
 * RegisterActivity. This screen finishes when it opens either one, because Back on those screens
 * starts a new SignupAndLoginActivity.
 */
package com.minomex.toppers.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.minomex.toppers.R;

public class SignupAndLoginActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_and_login_activity);
        Button btLogin = (Button) findViewById(R.id.btLogin);
        Button btSignup = (Button) findViewById(R.id.btSignup);
        btLogin.setOnClickListener(this);
        btSignup.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (v.getId() == R.id.btLogin) {
            intent = new Intent(SignupAndLoginActivity.this, LoginActivity.class);
        } else {
            intent = new Intent(SignupAndLoginActivity.this, RegisterActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
