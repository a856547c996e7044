/*
 * Hosts the simulator: onCreate makes the activity full-screen landscape, starts the Mobile Ads
 * SDK, embeds a Kertas view in the main layout and gives it a Latar world with height 400 and
 * width scaled to the screen's aspect ratio. A layout listener keeps that world size and Latar's
 * static dimensions in step with the view. Unless a purchase or subscription is found, a
 * background thread waits for ads initialisation before loading an interstitial, which is then
 * shown once behind a notice dialog after a delay. Menu items and the back and home keys open
 * dialogs for buying ad removal through BillingClass, for about information and for exiting.
 */
package com.velterex.osciloscopesimulator;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velterex.greenfoot.Kertas;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity
{
    private Kertas kertas = null;
    private AlertDialog alertDialog;
    /**
     * Holds a loaded interstitial from load until it is shown; while it is non-null,
     * requestNewInterstitial loads no other.
     */
    private InterstitialAd mInterstitialAd;
    private BillingClass mbillingClass;
    /**
     * Static, so the delay thread outlives activity recreation; callIklan checks isAlive so that
     * only one runs at a time.
     */
    private static Thread threadiklan = new Thread();
    /**
     * Raised by the ads initialisation callback; both ad methods return without effect until it is
     * true.
     */
    public static boolean INITIALIZE = false;
    /**
     * True once either product below is owned; it blocks every ad path and short-circuits the
     * offer dialog.
     */
    public static boolean DIBELI = false;
    public static String inappid = "buy_oscilloscope";
    public static String subappid = "sub_oscilloscope";
    /**
     * Static count of shown ad notices; the notice appears only while it is 0, so once per
     * process.
     */
    private static int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setContentView(R.layout.activity_main);
        // Initialisation finishes asynchronously; the callback only raises the flag that the
        // polling thread and the ad methods wait on.
        MobileAds.initialize(this, new OnInitializationCompleteListener()
        {
            @Override
            public void onInitializationComplete (InitializationStatus initializationStatus)
            {
                 INITIALIZE = true;
            }
        });
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add("3ACA12096A8F66429CFEEDAED52C02B2");
        deviceIds.add("A3A21E8B0E9697B6401B4485AEE7B682");
        deviceIds.add("337D5E6FA923968F868B63D497B0CAE6");
        RequestConfiguration.Builder configuration = new RequestConfiguration.Builder();
        configuration.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_T);
        // PERSONALIZED true marks ad requests as under age of consent and child-directed; false
        // clears both tags.
        if (SplashScreen.PERSONALIZED)
        {
            configuration.setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE);
            configuration.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);
        }
        else
        {
            configuration.setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE);
            configuration.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE);
        }
        configuration.setTestDeviceIds(deviceIds).build();
        MobileAds.setRequestConfiguration(configuration.build());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //get screen size in pixels

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int hight = dm.heightPixels;

        int width = dm.widthPixels;


        // When reused, kertas is detached from any previous parent first, since addView throws for
        // a view that already has one, and it is replaced if it belongs to another context.
        if(kertas==null){
            kertas= new Kertas(this);

        }else
        {
            if(kertas.getParent()!=null)
            {
                ((ViewGroup)kertas.getParent()).removeView(kertas);
            }
            if(!kertas.getContext().equals(this))
            {
                kertas= new Kertas(this);

            }
        }

        //build the world only in landscape
        if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE)
        {
            setNewLatar(width,hight);
        }

        LinearLayout.LayoutParams paramsic = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        final LinearLayout lay = findViewById(R.id.mainlayout);

        lay.addView(kertas,paramsic);

        kertas.resume();

        lay.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    if(kertas!=null)
                    {
                        // Keeps world height 400 and scales width to the view's aspect ratio: a
                        // 2400x1080 layout gives 2400*400/1080 = 888, truncated. This runs on
                        // every layout pass, so the resize below is guarded to happen only when
                        // the size changed.
                        int widthtoset=(int)(lay.getWidth()*1.0*400/lay.getHeight());

                        if (kertas.getWorld() instanceof Latar)
                        {
                            if(Latar.WIDTHSCREEN!=widthtoset || Latar.HEIGHTSCREEN!=400)
                            {
                                kertas.getWorld().setWidth(widthtoset);
                                kertas.getWorld().setHeight(400);
                                // The statics are updated together with the world, so the next
                                // pass sees no difference and does not resize again.
                                Latar.WIDTHSCREEN=widthtoset;
                                Latar.HEIGHTSCREEN=400;
                            }
                        }

                    }
                }
            });
        // Check earlier purchases or subscriptions

        DIBELI = BillingClass.isPurchased(inappid);
        // The subscription is checked only when the one-time purchase is not owned.
        if(!DIBELI)
        {
            DIBELI = BillingClass.isPurchased(subappid);
        }

        if(!DIBELI)
        {
            // Polls the initialisation flag every 1.5 s off the UI thread, then posts the
            // interstitial request to the UI thread. An interrupt ends the wait early, and the
            // request then returns without loading if initialisation is still pending.
            final Thread threadcbill = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    while(!MainActivity.INITIALIZE)
                    {
                        try
                        {
                            Thread.sleep(1500);
                        }
                        catch (InterruptedException ignored)
                        {
                            break;
                        }
                    }
                    MainActivity.this.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            requestNewInterstitial();
                        }
                    });
                }
            });
            threadcbill.start();
        }


       // Opens the same options menu that onOptionsItemSelected handles.
       ImageButton menurightbtn=findViewById(R.id.menu_right_btn);
        menurightbtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openOptionsMenu();
            }
        });


    }
    private void setNewLatar(int width, int hight)
    {
        // Same width rule as the layout listener: height fixed at 400, width scaled by width/hight
        // and truncated.
        int widthtoset=(int)(width*1.0*400/hight);
        if(kertas!=null)
        kertas.resume();
        Latar nws= new Latar(widthtoset,400);
        kertas.setModeRataan(1);
        // prepare fills the world before kertas receives it, because act dereferences layar and
        // button, which stay null until prepare runs.
        nws.prepare();
        kertas.setWorld(nws);
     // Returns without loading unless ads are initialised, nothing is owned and no ad is already
     // held.
     requestNewInterstitial();

    }

    private void showSnackbar(final String msg)
    {
        // Shows a Toast, posted to the UI thread so that callers on any thread, such as the
        // billing callbacks, can use it.
        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                makeToast(msg);
            }
        });

    }
    private void makeToast(String msg)
    {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private void showMsg(String msg)
    {
        // A local dialog that shadows the alertDialog field, so the ad notice held there is left
        // untouched.
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        alertDialog.setTitle(getString(R.string.app_name));
        alertDialog.setIcon(R.mipmap.ic_launcher);
        View view = LayoutInflater.from(this).inflate(R.layout.notification,null);
        TextView txt = view.findViewById(R.id.note_text);
        txt.setText(msg);
        alertDialog.setView(view);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });

        // The dialog is skipped while the activity is finishing, since there would be no live
        // window to attach it to.
        if(!MainActivity.this.isFinishing())
        {
            alertDialog.show();
        }

    }

    private void callIklan()
    {
        // Starts at most one delay thread at a time, and only after ads are initialised and
        // nothing is owned.
        if(!MainActivity.INITIALIZE || MainActivity.DIBELI || threadiklan.isAlive()) return;
        threadiklan = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try {
                    // Waits 25 s before offering the ad; an interrupt during the wait ends the
                    // thread without showing anything.
                    Thread.sleep(25000);
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // count is static, so after the first notice no later activity in the
                            // same process shows another.
                            if(count==0 && !MainActivity.this.isFinishing())
                                {
                                    count++;
                                    alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                                    alertDialog.setTitle("Advertisement");
                                    alertDialog.setMessage("Just one time advertisement will be shown!");
                                    alertDialog.setIcon(R.mipmap.ic_launcher);
                                    // Not cancelable, so the notice closes only through OK, which
                                    // shows the held interstitial unless a purchase arrived in the
                                    // meantime.
                                    alertDialog.setCancelable(false);
                                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if(!MainActivity.DIBELI) showInterstitial();
                                            dialog.dismiss();
                                        }
                                    });

                                    alertDialog.show();
                                }
                        }
                    });
                }
                catch (InterruptedException ignored){}
            }
        });
        threadiklan.start();
    }

    private void requestNewInterstitial()
    {
        // The non-null check prevents a second load while an unshown ad is held; once showing
        // clears it, a new call may load again.
        if(!INITIALIZE || DIBELI || mInterstitialAd != null) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(MainActivity.this, getResources().getString(R.string.admobsid), adRequest, new InterstitialAdLoadCallback()
        {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                // A successful load starts the delayed notice, and showInterstitial is reached
                // only through that notice.
                callIklan();

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Clearing on failure lets a later request try again.
                mInterstitialAd = null;
            }

        });

    }

    private void showInterstitial()
    {
        // Requires a loaded ad in mInterstitialAd. The callback is attached before show so that
        // the shown event clears the reference.
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
        {
            @Override
            public void onAdDismissedFullScreenContent()
            {
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError)
            {
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Make sure to set your reference to null so you don't
                // show it a second time.
                mInterstitialAd = null;
            }
        });

        mInterstitialAd.show(MainActivity.this);

    }

    private void BuyApp()
    {
        // Paid users get a toast instead of the offer dialog.
        if (DIBELI)
        {
            showSnackbar("You are paid user!");
            return;
        }

       String Sub=BillingClass.getPrice(subappid);
       String purchase= BillingClass.getPrice(inappid);
        final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        alertDialog.setTitle("Remove Ads Option");
        alertDialog.setIcon(R.mipmap.ic_launcher);
        View view = LayoutInflater.from(this).inflate(R.layout.buyoption,null);
        Button btnhide= view.findViewById(R.id.btn_hide);
        btnhide.setVisibility(View.GONE);
        Button btnsub=view.findViewById(R.id.btn_sub);
        // Each option is shown only with a non-empty price; when both prices are empty, only the
        // store link and Cancel remain.
        if(!Sub.isEmpty())
        {
            String text="Subscribe with "+Sub;
            btnsub.setText(text);
            btnsub.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Opens the product confirmation dialog for the subscription, then closes this
                    // offer dialog.
                    BuyApp(subappid);
                    alertDialog.dismiss();
                }
            });

        }
        else
        {
            btnsub.setVisibility(View.GONE);
        }
        Button btnbuy=view.findViewById(R.id.btn_buy);

        if(!purchase.isEmpty())
        {
            String text2="Paid with "+purchase;
            btnbuy.setText(text2);
            btnbuy.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    BuyApp(MainActivity.inappid);
                    alertDialog.dismiss();
                }
            });

        }
        else
        {
            btnbuy.setVisibility(View.GONE);
        }

        alertDialog.setView(view);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Other Edugameapp", new DialogInterface.OnClickListener()
           {
               public void onClick(DialogInterface dialog, int which)
               {
                   // Opens the developer's store page through whichever app handles the view
                   // intent.
                   Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/apps/dev?id=1234567890"));
                   startActivity(browserIntent);
                   dialog.dismiss();
               }
           });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });

        if(!MainActivity.this.isFinishing())
        {
            alertDialog.show();
        }

    }

    public void BuyApp(final String idbuy)
    {

        String title=BillingClass.getTitle(idbuy);
        String desc=BillingClass.getDescription(idbuy);
        String price=BillingClass.getPrice(idbuy);

        // An empty title ends the flow with a toast, so no confirmation appears for a product
        // whose details are missing.
        if(title.isEmpty())
        {
            showSnackbar("Purchase item is empty!");
            return;
        }

        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        alertDialog.setTitle(getString(R.string.app_name));
        alertDialog.setIcon(R.mipmap.ic_launcher);
        View view = LayoutInflater.from(this).inflate(R.layout.buylayout,null);

        TextView judul=view.findViewById(R.id.judul);
        TextView descc=view.findViewById(R.id.desc);
        TextView pricec=view.findViewById(R.id.price);

        judul.setText(title);
        descc.setText(desc);
        pricec.setText(price);

        alertDialog.setView(view);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Buy", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // Passes the product id on to callBuyFlow; the dialog closes through the button's
                // default dismissal.
                callBuyFlow(idbuy);

            }
        });

        if(!MainActivity.this.isFinishing())
        {
            alertDialog.show();
        }
    }

    //fungsi utama untuk ngebeli
    public void callBuyFlow(final String id)
    {
        // The first call only creates and sets up BillingClass. When setup reports finished, it
        // calls callBuyFlow again on the UI thread, which now takes the else branch and starts Buy
        // with the same id; later calls buy directly without another setup.
        if (mbillingClass==null)
        {
            mbillingClass = new BillingClass(MainActivity.this)
            {
                // Callbacks may arrive off the UI thread, so each one is posted with runOnUiThread
                // before it touches views.
                @Override
                public void requestSnackbar(final String txt) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.this.showSnackbar(txt);
                        }
                    });
                }

                @Override
                public void requestDialog(final String txt) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.this.showMsg(txt);
                        }
                    });
                }

                @Override
                public void onSetupFinished() {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.this.callBuyFlow(id);
                        }
                    });
                }
            };
            mbillingClass.setup();

        }
        else
        {
            mbillingClass.Buy(id);
        }

    }


    private void setToExit()
    {
        AlertDialog.Builder builder= new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.rate_us,null);
        builder.setView(view);
        ImageView rat=view.findViewById(R.id.rate_us);
        rat.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/apps/details?id=com.example.app"));
                startActivity(browserIntent);
            }
        });


        // Remove Ads leads into the same offer dialog as the menu item.
        builder.setNegativeButton("Remove Ads", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                BuyApp();
            }
        });
        builder.setPositiveButton("Just Exit", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Ends the whole process at once rather than finishing the activity, so no further
                // lifecycle callbacks run.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        AlertDialog al=builder.create();
        al.show();
    }

    //fungsi untuk menginterupsi ketika menekan tombol keyboard
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back and home both open the exit dialog and consume the key; other keys get the default
        // handling.
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_HOME:
                setToExit();
                return true;
            case KeyEvent.KEYCODE_BACK:
                setToExit();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        // kertas is paused before the superclass pause and resumed after the superclass resume,
        // which ties its work to the time the activity is in the foreground.
        if (kertas!=null) kertas.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (kertas!=null) kertas.resume();
    }

    
    @Override
    public void onDestroy()
    {
            super.onDestroy();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();



        // Each branch acts and then falls through to the superclass result; only try_exit returns
        // true directly.
        if(id==R.id.our_app)
            {
                Intent browserIntent= new Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/apps/developer?id=Sample+Lab"));
                startActivity(browserIntent);
            }
        else if(id==R.id.getpro2)
            {
                BuyApp();
            }


        else if(id==R.id.all_abouts)
           {

               AlertDialog.Builder builder = new AlertDialog.Builder(this);
               builder.setTitle("About Us");
               LayoutInflater inflater = LayoutInflater.from(this);
               View view = inflater.inflate(R.layout.all_abouts, null);

               builder.setView(view);

               builder.setNegativeButton("Remove Ads", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       BuyApp();
                   }
               });
               builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {

                   }
               });


               AlertDialog aldb = builder.create();
               aldb.show();
          }

        else if(id==R.id.try_exit)
        {
           setToExit();
            return true;
        }



        return super.onOptionsItemSelected(item);
    }
}
