/*
 * Declares two no-argument callbacks that every implementing class must supply.
 */
package gk.mokerlib.paid.network;

public interface BroadcastListener {

    void onRegister();
    void onUnregister();
}
