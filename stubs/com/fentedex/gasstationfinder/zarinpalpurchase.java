/*
 * Stand-in for the Zarinpal payment gateway class module (a billing service; outside code, not
 * rebuilt). _startpayment answers <event>_ResultPaymentRequest with status 100, a fresh authority
 * and an ACTION_VIEW intent of the bank page for that authority. _verificationpayment answers
 * <event>_ResultVerificationPayment: UNPAID (status -21, no reference id) unless a test has called
 * payForTest for that authority, which nothing else can do. Events are posted to the main looper
 * and raised on the module given to _initialize.
 */
package com.fentedex.gasstationfinder;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public class zarinpalpurchase {
    public static final int STATUS_OK = 100;
    /** Zarinpal's "no financial operation found for this request". */
    public static final int STATUS_UNPAID = -21;

    private static final AtomicLong sequence = new AtomicLong(new Random().nextInt(Integer.MAX_VALUE));
    private static final HashSet<String> issued = new HashSet<String>();
    private static final HashMap<String, String> paid = new HashMap<String, String>();
    /** The authority of the last payment started, verified when the intent names none. */
    private static String lastAuthority = "";

    private BA ba;
    private String eventName;
    private Object target;

    public static class _zpaymentrequest {
        public boolean IsInitialized;
        public long Amount;
        public String MerchantID;
        public String Description;
        public String Mobile;
        public String CallbackURL;

        public void Initialize() {
            IsInitialized = true;
            Amount = 0;
            MerchantID = "";
            Description = "";
            Mobile = "";
            CallbackURL = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _resultpaymentrequest {
        public boolean IsInitialized;
        public int Status;
        public String Authority;
        public IntentWrapper Intent;

        public void Initialize() {
            IsInitialized = true;
            Status = 0;
            Authority = "";
            Intent = new IntentWrapper();
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _resultverificationpayment {
        public boolean IsInitialized;
        public int Status;
        public boolean IsPaymentSuccess;
        public String RefId;
        public String Authority;

        public void Initialize() {
            IsInitialized = true;
            Status = 0;
            IsPaymentSuccess = false;
            RefId = "";
            Authority = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /** For tests only: records that authority (one this gateway issued) was paid with refId. */
    public static void payForTest(String authority, String refId) {
        synchronized (issued) {
            if (!issued.contains(authority))
                throw new IllegalArgumentException("No payment was started with authority " + authority);
            paid.put(authority, refId);
        }
    }

    public boolean IsInitialized() {
        return ba != null;
    }

    public String _initialize(BA ba, String eventName, Object target) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        this.target = target;
        return "";
    }

    /** Opens a payment: answers ResultPaymentRequest (status, authority, bank page intent). */
    public String _startpayment(_zpaymentrequest request) {
        _resultpaymentrequest r = new _resultpaymentrequest();
        r.Initialize();
        // The request is never read and nothing goes over the network. The authority is just "A"
        // and the counter as 35 zero-padded digits: counter 42 gives "A", 33 zeros, then "42". The
        // real module gets the authority from Zarinpal's server by sending the merchant ID and
        // amount. The Status here is always 100, so the gateway's error statuses never reach the
        // event.
        String authority = String.format(Locale.US, "A%035d", sequence.incrementAndGet());
        synchronized (issued) {
            issued.add(authority);
            lastAuthority = authority;
        }
        r.Status = STATUS_OK;
        r.Authority = authority;
        r.Intent.setObject(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.zarinpal.com/pg/StartPay/" + authority)));
        raise("_resultpaymentrequest", r);
        return "";
    }

    /**
     * Verifies the payment named by the intent's Authority parameter (the gateway's callback), or
     * else the last one started: status 100 and its reference id only when a test paid it.
     */
    public String _verificationpayment(IntentWrapper startingIntent) {
        String authority = null;
        Intent in = startingIntent == null ? null : startingIntent.getObjectOrNull();
        if (in != null && in.getData() != null && in.getData().isHierarchical())
            authority = in.getData().getQueryParameter("Authority");
        _resultverificationpayment r = new _resultverificationpayment();
        r.Initialize();
        synchronized (issued) {
            if (authority == null || authority.length() == 0)
                authority = lastAuthority;
            r.Authority = authority;
            // Only the local paid map decides the result. The real module asks Zarinpal's server
            // to verify the authority, so a payment really made on the bank page is never seen
            // here.
            String refId = paid.get(authority);
            if (refId != null) {
                r.Status = STATUS_OK;
                r.IsPaymentSuccess = true;
                r.RefId = refId;
            } else {
                r.Status = STATUS_UNPAID;
            }
        }
        raise("_resultverificationpayment", r);
        return "";
    }

    private void raise(final String event, final Object result) {
        BA.handler.post(new Runnable() {
            public void run() {
                BA t = target instanceof Class ? BA.moduleBA((Class<?>) target) : null;
                if (t == null)
                    t = ba;
                t.raiseEvent2(zarinpalpurchase.this, true, eventName + event, false, result);
            }
        });
    }
}
