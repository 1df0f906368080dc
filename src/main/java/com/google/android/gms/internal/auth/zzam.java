/*
 * GmsClient that binds to a Play services service and turns its IBinder into the typed f_2
 * interface that the call classes cast to. A local object is returned as is; a remote binder is
 * wrapped in a d_2 proxy. The same descriptor string serves both the lookup and
 * getServiceDescriptor. The client also declares one required feature, a minimum service APK
 * version, and use of client telemetry.
 */
package com.google.android.gms.internal.auth;

import K2.g_2;

import L2.d_2;
import L2.e_2;
import L2.f_2;

import com.google.android.gms.common.Feature;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import app.security.StringDecryptor;

public final class zzam extends GmsClient {
   public zzam(Context context, Looper looper, ClientSettings settings, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failureListener) {
      // 120 is passed to GmsClient as this client's service id.
      super(context, looper, 120, settings, callbacks, failureListener);
   }

   public final IInterface createServiceInterface(IBinder binder) {
      int ignored = e_2.a;
      f_2 service;
      // A null binder yields a null service rather than a proxy.
      if (binder == null) {
         service = null;
      } else {
         String descriptor = StringDecryptor.getDecryptedString("t}sy");
         IInterface local = binder.queryLocalInterface(descriptor);
         // queryLocalInterface returns an object only when the service lives in this process and
         // the descriptor matches; otherwise the binder is wrapped in a d_2 proxy with the same
         // descriptor.
         service = local instanceof f_2 ? (f_2)local : new d_2(binder, descriptor);
      }
      return service;
   }

   public final String getServiceDescriptor() {
      // Must stay equal to the descriptor used in createServiceInterface, or the local lookup and
      // the proxy would disagree.
      return StringDecryptor.getDecryptedString("t}sy");
   }

   public final String getStartServiceAction() {
      return StringDecryptor.getDecryptedString("t}sz");
   }

   public final boolean usesClientTelemetry() {
      return true;
   }

   public final Feature[] getApiFeatures() {
      return new Feature[]{g_2.d};
   }

   public final int getMinApkVersion() {
      return 12451000;
   }
}
