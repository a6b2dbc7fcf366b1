package com.prinoza.android.tveapps.core.common

import com.prinoza.android.tveapps.core.domain.model.auth.AuthState
import com.prinoza.android.tveapps.core.domain.model.auth.User

/** The signed-in user of this state, else null. */
fun AuthState.getSafeData(): User? = (this as? AuthState.SignedIn)?.user
