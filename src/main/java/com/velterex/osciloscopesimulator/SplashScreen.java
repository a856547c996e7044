/*
 * Sets up billing with the app's product and subscription ids, then moves on to MainActivity
 * whichever way setup ends, so a failed store connection does not stop the app from opening.
 */
package com.velterex.osciloscopesimulator;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: loads the store's products and purchases for MainActivity, then opens it.
 */
public class SplashScreen extends AppCompatActivity
{
    public static boolean PERSONALIZED = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Both callbacks lead to openMain, so success and failure alike end in the same hand-off.
        BillingClass billingClass = new BillingClass(this)
        {
            @Override
            public void OnCheckPurchaseFinished()
            {
                openMain();
            }

            @Override
            public void onSetupFailed()
            {
                openMain();
            }
        };
        billingClass.addInnAppId(MainActivity.inappid);
        billingClass.addSubAppId(MainActivity.subappid);
        billingClass.setup();
    }

    private void openMain()
    {
        // runOnUiThread starts the activity on the main thread, whichever thread delivered the
        // callback.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                startActivity(new Intent(SplashScreen.this, MainActivity.class));
                // finish removes the splash, so back does not return to it.
                finish();
            }
        });
    }
}
