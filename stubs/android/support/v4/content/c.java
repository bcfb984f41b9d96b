/*
 * Stand-in for the support library class published under this shortened name, which no registry
 * serves. The app only names the type (InterstitialHelperBase.broadcastManager) and calls none of
 * its members.
 */
package android.support.v4.content;

public class c {
}
