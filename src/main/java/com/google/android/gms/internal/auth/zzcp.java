package com.google.android.gms.internal.auth;

import mitt.NorthBank.LogHelper;
import androidx.collection.SimpleArrayMap;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;


import app.security.StringDecryptor;

/**
 * Reads a flag file from the app's private storage on matching builds and caches the parsed result.
 */
public final class zzcp {
  private static volatile zzdh zza;

  private zzcp() {}

  /**
   * Loads at most once while a result is cached, and an empty result is cached too. Open or read
   * failures throw RuntimeException before anything is stored, so a later call tries again.
   */
  public static zzdh zza(Context context) {
    synchronized (zzcp.class) {
      zzdh config = zzcp.zza;

      // If config is missing, attempt to load the config from the file
      if (config == null) {
        String buildType = Build.TYPE;
        String buildTags = Build.TAGS;

        // Only matching build types and tags read the flag file
        if ((buildType.equals(StringDecryptor.getDecryptedString("\u007f}r\u007f")) || buildType.equals(StringDecryptor.getDecryptedString("\u007f}rx")))
                && (buildTags.contains(StringDecryptor.getDecryptedString("t|vz"))
                    || buildTags.contains(StringDecryptor.getDecryptedString("t|v{")))) {
          // Where zzcc.zzb() holds, the file is read from device-protected storage.
          if (zzcc.zzb() && !context.isDeviceProtectedStorage()) {
            context = context.createDeviceProtectedStorageContext();
          }

          // Allow disk reads/writes while loading the flag file
          StrictMode.ThreadPolicy originalPolicy = StrictMode.allowThreadDiskReads();
          try {
            // Writes are allowed as well because getDir may create the directory.
            StrictMode.allowThreadDiskWrites();

            zzdh fileMaybe; // One of two: 1) The flag file if it exists; 2) Otherwise zzdh.zzc()

            // Try to get the flag file
            File candidateFile;
            try {
              candidateFile =
                  new File(
                      context.getDir(StringDecryptor.getDecryptedString("t|vt"), Context.MODE_PRIVATE),
                      StringDecryptor.getDecryptedString("t|vu"));
            } catch (RuntimeException e) {
              LogHelper.log(
                  StringDecryptor.getDecryptedString("t|w|"),
                  StringDecryptor.getDecryptedString("t|w}"),
                  e);
              // A failure to resolve the directory is logged and treated the same as a missing
              // file.
              candidateFile = null;
            }

            if (candidateFile != null && candidateFile.exists()) {
              fileMaybe = zzdh.zzd(candidateFile);
            } else {
              fileMaybe = zzdh.zzc();
            }

            // If there is no flag file...
            if (!fileMaybe.zzb()) {
              config = zzdh.zzc();
            } else {
              // Otherwise, read the flag file
              File flagFile = (File) fileMaybe.zza();

              BufferedReader flagReader;
              try {
                // Create FileInputStream from the flag file, then an InputStreamReader, then a BufferedReader
                flagReader = new BufferedReader(new InputStreamReader(new FileInputStream(flagFile)));
              } catch (IOException e) {
                throw new RuntimeException(e);
              }

              try {
                zzci flagValues;
                try {
                  SimpleArrayMap configs = new SimpleArrayMap(); // Maps the first field of each line to its flag names and values
                  HashMap values = new HashMap();
                  String currentLine;
                  while ((currentLine = flagReader.readLine()) != null) {
                    // Split the line into at most 3 fields
                    String[] tokens = currentLine.split(StringDecryptor.getDecryptedString("}\u007fzu"), 3);

                    // If it splits into other than 3 Strings...
                    if (tokens.length != 3) {
                      // A malformed line is logged and skipped, and the rest of the file is still
                      // read.
                      LogHelper.log(
                          StringDecryptor.getDecryptedString("t|w|"),
                          StringDecryptor.getDecryptedString("t|w~") + currentLine);
                    } else {
                      String uri = new String(tokens[0]);
                      String flagName = Uri.decode(new String(tokens[1]));
                      String val = (String) values.get(tokens[2]); // Reuse an already decoded value

                      // If the value isn't already stored...
                      if (val == null) {
                        String rawValue = new String(tokens[2]);
                        val = Uri.decode(rawValue);
                        // Only decoded values shorter than 1024 characters, or ones that are the
                        // same object as the raw text, go into the reuse map.
                        if (val.length() < 1024 || val == rawValue) {
                          // Remember the decoded value for lines with the same raw value
                          values.put(rawValue, val);
                        }
                      }
                      // If a URI and flag name pair appears twice, the later line wins.
                      if (!configs.containsKey(uri)) {
                        configs.put(uri, new SimpleArrayMap());
                      }

                      ((SimpleArrayMap) configs.get(uri)).put(flagName, val);
                    }
                  }

                  LogHelper.log(
                      StringDecryptor.getDecryptedString("t|w|"),
                      StringDecryptor.getDecryptedString("t|w\u007f")
                          + flagFile.toString()
                          + StringDecryptor.getDecryptedString("t|wx")
                          + context.getPackageName());

                  flagValues = new zzci(configs);
                } catch (Throwable e) {
                  try {
                    flagReader.close();
                  } catch (Throwable e2) {
                    try {
                      // Attaches the close failure to the original exception as a suppressed one,
                      // then rethrows the original.
                      Throwable.class
                          .getDeclaredMethod(
                              StringDecryptor.getDecryptedString("~yux"), new Class[] {Throwable.class})
                          .invoke(e, new Object[] {e2});
                    } catch (Exception ex) {
                      // ignored
                    }
                  }
                  throw e;
                }
                flagReader.close();
                // Closes before wrapping, so a failure while closing also becomes a
                // RuntimeException.
                config = zzdh.zzd(flagValues);
              } catch (IOException e) {
                throw new RuntimeException(e);
              }
            }
          } finally {
            StrictMode.setThreadPolicy(originalPolicy);
          }
        } else {
          // Any other build type or tags always gets the empty result, which is cached like any
          // other.
          config = zzdh.zzc();
        }
        zzcp.zza = config;
      }
      return config;
    }
  }
}
