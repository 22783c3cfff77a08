/*
 * Callable action that starts the fragment's basic profile data fetch.
 */
package com.login.fragment

internal class FetchMetaDataServerSuccessAction(private val fragment: LoginUserDataFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.fetchBasicProfileData()
    }
}
