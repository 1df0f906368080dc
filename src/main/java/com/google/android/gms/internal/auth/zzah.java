/*
 * Default b_2 whose account method and boolean method both throw UnsupportedOperationException, so
 * a subclass must override whichever of them it expects to receive.
 */
package com.google.android.gms.internal.auth;

import L2.b_2;

import android.accounts.Account;

class zzah extends b_2 {
   public zzah() {
   }

   public void zzb(Account account) {
      throw new UnsupportedOperationException();
   }

   public void zzc(boolean enabled) {
      throw new UnsupportedOperationException();
   }
}
