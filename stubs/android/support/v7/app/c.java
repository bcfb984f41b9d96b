/*
 * Stand-in for the support library's dialog published under this shortened name, which no
 * registry serves. Its builder c.a hands on to the framework's AlertDialog: b(message) sets the
 * message, a(listener) the positive button, b(listener) the negative one, and a() creates it.
 */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c {

    public static class a {

        private final AlertDialog.Builder builder;

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public a b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public a a(DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(android.R.string.ok, listener);
            return this;
        }

        public a b(DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(android.R.string.cancel, listener);
            return this;
        }

        /**
         * The stub returns the framework AlertDialog, where the support library's builder creates
         * its own dialog class.
         */
        public AlertDialog a() {
            return builder.create();
        }
    }
}
