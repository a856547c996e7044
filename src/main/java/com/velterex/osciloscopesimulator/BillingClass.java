/*
 * Wraps the Play Billing client. setup connects; on success, calculate chains two SubCheck queries
 * (in-app IDs, then subscription IDs) that load SKU details, then checkPurchased queries INAPP and
 * then SUBS purchases and marks the owned ones. Results sit in two static parallel lists, so the
 * static getters and isPurchased see them from anywhere once loading is done. IDs must be added
 * before setup for them to be queried. The empty public methods at the end are hooks that receive
 * messages and completion events.
 */
package com.velterex.osciloscopesimulator;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class BillingClass {

    private BillingClient billingClient;
    /**
     * skudetails and pembelian are static and parallel: pembelian index k holds the owned flag for
     * skudetails index k. SubCheck appends to both together, and resetAllCheck replaces both
     * together.
     */
    private static List<SkuDetails> skudetails = new ArrayList<>();
    private static List<Boolean> pembelian = new ArrayList<>();
    private Activity mActivity = null;
    private List<String> inappid = new ArrayList<>();
    private List<String> subappid = new ArrayList<>();
    /**
     * Set when IDs are added or the lists are reset; cleared only after the SUBS purchase query
     * finishes. It decides whether a successful connection reloads SKUs and purchases.
     */
    private static boolean BERUBAH = true;

    public BillingClass(Activity activity) {
        mActivity = activity;
    }

    /**
     * Without an activity nothing is built, and billingClient stays null, so Buy and the queries
     * cannot run on this instance.
     */
    public void setup() {
        if (mActivity == null) {
            return;
        }
        billingClient = BillingClient.newBuilder(mActivity)
                .enablePendingPurchases()
                .setListener(new BillingListener())
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    if (BERUBAH) {
                        // The SKU and purchase queries are asynchronous, so onSetupFinished below
                        // runs before their results arrive. OnCheckPurchaseFinished signals when
                        // they are done.
                        calculate();
                    }
                    onSetupFinished();
                } else {
                    requestSnackbar("Billing Response failed!: " + billingResult.getResponseCode());
                    onSetupFailed();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only reported through the snackbar hook; nothing here reconnects.
                requestSnackbar("Checking billing service disconnection!");
            }
        });


    }

    /**
     * Nested anonymous SubCheck objects chain the steps. Each constructor starts its query, and
     * nextTask runs from its callback, so the order is: inapp details, then subs details, then
     * purchases.
     */
    public void calculate() {
        if (BERUBAH) {
            SubCheck b = new SubCheck(inappid, "inapp") {
                @Override
                public void nextTask() {
                    SubCheck bb = new SubCheck(subappid, "subs") {
                        @Override
                        public void nextTask() {
                            checkPurchased();
                        }
                    };
                }
            };
        }
    }

    /**
     * Clears the shared state for every instance. The next successful connection or calculate call
     * will reload it.
     */
    public void resetAllCheck() {
        BillingClass.skudetails = new ArrayList<SkuDetails>();
        BillingClass.pembelian = new ArrayList<Boolean>();
        BERUBAH = true;
    }

    /**
     * Needs SKU details already loaded, because the flow is built from the stored SkuDetails. An
     * ID that was never loaded only shows "Item not available!".
     */
    public void Buy(String id) {
        int num = -1;
        for (int i = 0; i < skudetails.size(); i++) {
            if (id.equals(skudetails.get(i).getSku())) {
                num = i;
                break;
            }
        }
        if (num >= 0) {
            BillingFlowParams parm = BillingFlowParams
                    .newBuilder()
                    .setSkuDetails(skudetails.get(num))
                    .build();
            billingClient.launchBillingFlow(
                    (Activity) mActivity,
                    parm
            );
        } else {
            requestSnackbar("Item not available!");
        }
    }

    private void checkPurchased() {
        checkPurchased(BillingClient.SkuType.INAPP);
    }

    /**
     * Every SKU named in each returned purchase flags the matching detail entry. The INAPP pass
     * then starts the SUBS pass, and only the SUBS pass ends the check.
     */
    private void checkPurchased(final String TYPE) {
        billingClient.queryPurchasesAsync(TYPE,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult
                                                                 billingResult,
                                                         List<Purchase> purchases) {
                        for (int i = 0; i < purchases.size(); i++) {
                            Purchase pu = purchases.get(i);
                            for (int j = 0; j < pu.getSkus().size(); j++) {
                                for (int k = 0; k < skudetails.size(); k++) {
                                    if (pu.getSkus().get(j).equals(skudetails.get(k).getSku())) {
                                        pembelian.set(k, true);
                                    }
                                }
                            }
                        }
                        if (TYPE.equals(BillingClient.SkuType.INAPP)) {
                            checkPurchased(BillingClient.SkuType.SUBS);
                        } else {
                            // Clearing the flag here means a later setup reconnect skips reloading
                            // until IDs change or resetAllCheck runs.
                            BERUBAH=false;
                            OnCheckPurchaseFinished();
                        }
                    }
                });
    }

    /**
     * Called for live purchase updates. Only PURCHASED purchases count, so pending ones leave the
     * flag false.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            for (int j = 0; j < purchase.getSkus().size(); j++) {
                for (int k = 0; k < skudetails.size(); k++) {
                    if (purchase.getSkus().get(j).equals(skudetails.get(k).getSku())) {
                        pembelian.set(k, true);
                        // Detail entries are unique per SKU, because SubCheck skips duplicates, so
                        // the first match is the only one.
                        break;
                    }
                }
            }
            // Unacknowledged purchases are acknowledged here. The thank-you dialog is requested
            // whatever result code comes back.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams ackPurchaseParams =
                        AcknowledgePurchaseParams
                                .newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(ackPurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        requestDialog("Thank you for purchased Computational Lab app. " +
                                "You need restart this app to hide all ads.");
                    }
                });
            }
        }
    }

    /**
     * Marks the state as changed, so the next connection or calculate call queries the new ID.
     */
    public void addInnAppId(String ID) {
        inappid.add(ID);
        BERUBAH = true;
    }

    public void addSubAppId(String ID) {
        subappid.add(ID);
        BERUBAH = true;
    }

    /**
     * False both for an unowned item and for an ID whose details have not loaded yet.
     */
    public static boolean isPurchased(String ID) {
        for (int i = 0; i < skudetails.size(); i++) {
            if (skudetails.get(i).getSku().equals(ID)) {
                return pembelian.get(i);
            }
        }
        return false;
    }

    public static String getTitle(String ID) {
        for (int i = 0; i < skudetails.size(); i++) {
            if (skudetails.get(i).getSku().equals(ID)) {
                return skudetails.get(i).getTitle();
            }
        }
        return "";
    }

    public static String getDescription(String ID) {
        for (int i = 0; i < skudetails.size(); i++) {
            if (skudetails.get(i).getSku().equals(ID)) {
                return skudetails.get(i).getDescription();
            }
        }
        return "";
    }

    public static String getPrice(String ID) {
        for (int i = 0; i < skudetails.size(); i++) {
            if (skudetails.get(i).getSku().equals(ID)) {
                return skudetails.get(i).getPrice();
            }
        }
        return "";
    }

    /**
     * PERIOD holds pairs: an even index is the subscription period code, and the next index is its
     * text. "P3M" matches at pair 2, giving PERIOD[5], "three months". Unknown codes and in-app
     * items give "".
     */
    public static String getPeriod(String ID) {
        for (int i = 0; i < skudetails.size(); i++) {
            if (skudetails.get(i).getSku().equals(ID)) {
                String[] PERIOD = new String[]{
                        "P1W", "one week",
                        "P1M", "one month",
                        "P3M", "three months",
                        "P6M", "six months",
                        "P1Y", "one year"
                };
                int num = -1;
                for (int j = 0; j < PERIOD.length / 2; j++) {
                    if (PERIOD[j * 2 + 0].equals(skudetails.get(i).getSubscriptionPeriod())) {
                        num = j;
                        break;
                    }
                }
                if (num >= 0) {
                    return PERIOD[num * 2 + 1];
                }
            }
        }
        return "";
    }

    /**
     * Builds one string of each detail's toString followed by its owned flag and passes it to
     * requestSnackbar.
     */
    public void printSKU() {
        String skudes = "";
        for (int i = 0; i < skudetails.size(); i++) {
            skudes += skudetails.get(i).toString();
            skudes += "pembelian:" + String.valueOf(pembelian.get(i));
        }
        requestSnackbar(skudes);
    }

    /**
     * A null purchase list with OK falls into the final else and reports "Purchase failed!".
     */
    private class BillingListener implements PurchasesUpdatedListener {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult,
                                       List<Purchase> purchases) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Handle an error caused by a user cancelling the purchase flow.
                requestSnackbar("User canceled purchase");
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                requestSnackbar("Item Owned");
            } else {
                requestSnackbar("Purchase failed!");
            }
        }
    }

    /**
     * Empty hook: messages go nowhere unless a subclass overrides this.
     */
    public void requestSnackbar(String mess) {
    }

    public void requestDialog(String mess) {
    }

    public void onSetupFailed() {
    }

    public void onSetupFinished() {
    }

    /**
     * Empty hook, reached only after both purchase queries finish and pembelian is up to date.
     */
    public void OnCheckPurchaseFinished() {
    }

    /**
     * The constructor itself fires the SKU details query. Subclasses override nextTask to run the
     * next step when the response arrives.
     */
    public class SubCheck {
        public SubCheck(List<String> ID, String TYPE) {
            // Returning here also skips nextTask, so the whole calculate chain stops.
            if (billingClient == null){
                return;
            }

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(ID).setType(TYPE);

            billingClient.querySkuDetailsAsync(params.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                         List<SkuDetails> listz) {
                            int responseCode = billingResult.getResponseCode();
                            if (responseCode == BillingClient.BillingResponseCode.OK
                                    && listz != null) {
                                for (SkuDetails zk : listz) {
                                    boolean ZK = false;
                                    // Skips SKUs already stored, which keeps skudetails and
                                    // pembelian the same length and each SKU listed once.
                                    for (int q = 0; q < skudetails.size(); q++) {
                                        if (skudetails.get(q).getSku().equals(zk.getSku())) {
                                            ZK = true;
                                            break;
                                        }
                                    }
                                    if (!ZK) {
                                        skudetails.add(zk);
                                        pembelian.add(false);
                                    }
                                }
                            }
                            // Runs even when the query failed, so the chain still reaches the
                            // purchase check with whatever details are loaded.
                            nextTask();
                        }
                    });
        }

        public void nextTask() {}
    }
}
