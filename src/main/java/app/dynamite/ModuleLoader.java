/*
 * Loads a named module either from code bundled with the app or through a loader object, and
 * returns a ModuleLoader wrapping the Context the module should run in. loadModule asks
 * DynamiteLoader for a ModuleResult and acts on its loadType. Type -1 uses the app context. Type 1
 * builds a module context through localCreator or through the cached remoteCreator, and falls back
 * to the app context when a fallback version exists. queryModuleVersion and isTrustedProvider
 * write the shared static flags under the class lock. A per-thread CursorHolder and start time
 * link one load to the provider query made during it.
 */
package app.dynamite;

import mitt.NorthBank.LogHelper;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;

import com.google.android.gms.common.internal.Objects;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import app.availability.PlayServicesAvailability;
import app.security.StringDecryptor;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Chooses between a module bundled with the app and one loaded through a remote loader,
 * and holds the context the chosen module runs in.
 */
public final class ModuleLoader {
	/**
	 * Per-thread start time of the current load, sent as a query parameter by queryModuleVersion.
	 * loadModule saves the outer value and restores it in finally, so nested loads on one thread
	 * keep the outer time.
	 */
	public static final LongThreadLocal elapsedTimes;
	public static final LoadOptions loadOptions;
	public static final DynamiteLoader loader;

	/**
	 * Per-thread slot holding the CursorHolder of the load in progress. loadModule installs a
	 * fresh holder and puts the previous one back, so nested loads never share a cursor.
	 */
	public static final ThreadLocal cursorHolder = new ThreadLocal();

	public static boolean useLocal;
	/**
	 * Loader API level reported by the provider. It starts at -1 from the static block and is set
	 * only when the query returns that column. A value of 2 or more makes the local path call
	 * createContextV2.
	 */
	public static int remoteVersion;
	public static String moduleName;
	public static DynamiteProxyV1 localCreator;
	public static DynamiteProxyV2 remoteCreator;
	/**
	 * Read under the class lock by loadModule. null makes a type-1 load fail into the fallback
	 * handling, true selects the local creator, and false selects the remote creator.
	 */
	public static Boolean moduleFound;
	public final Context appContext;
	/**
	 * Cached verdict of isTrustedProvider. null means the provider has not been checked yet, and
	 * once set the check is not repeated.
	 */
	public static Boolean providerVerified;

	public ModuleLoader(Context appContext) {
		this.appContext = appContext;
	}

	/**
	 * The result follows the switch on result.loadType. For example, loadType 1, version 5 and
	 * fallbackVersion 3 with a failing remote loader lands in the catch at 179; the fallback of 3
	 * is nonzero, so the app context is returned. Types 0, -1 with no fallback, and 1 with version
	 * 0 leave the switch and throw at 204.
	 */
	public static ModuleLoader loadModule(Context context, DynamiteLoader loader, String moduleName)
			throws LoadException {
		Context applicationContext = context.getApplicationContext();
		// Fails before any thread-local state is touched, so the finally block has nothing to
		// undo.
		if (applicationContext == null) {
			throw new LoadException(StringDecryptor.decrypt("}zp{x"));
		} else {
			// Keeps the caller's holder so finally can restore it, then installs an empty holder
			// that a provider query during this load can fill.
			CursorHolder helper = (CursorHolder) cursorHolder.get();
			CursorHolder holder = new CursorHolder(0);
			cursorHolder.set(holder);

			Long savedLong = elapsedTimes.get();
			long startTime = savedLong;

			try {
				// Stamps this load's start time, which a query made inside loader.loadModule will
				// read.
				elapsedTimes.set(SystemClock.elapsedRealtime());
				ModuleResult result = loader.loadModule(context, moduleName, loadOptions);

				String tag = StringDecryptor.decrypt("}zpx{");
				LogHelper.log(tag, new StringBuilder(StringDecryptor.decrypt("}zpyx")).append(moduleName)
						.append(StringDecryptor.decrypt("t{{")).append(result.fallbackVersion)
						.append(StringDecryptor.decrypt("}zpy\u007f")).append(moduleName)
						.append(StringDecryptor.decrypt("t{{")).append(result.version).toString());

				switch(result.loadType) {
					case 0:
						break;
					case -1:
						// A -1 result with fallbackVersion 0 has nothing to fall back to, so it
						// breaks and fails at 204.
						if (result.fallbackVersion == 0) {
							break;
						}
						LogHelper.log(tag, StringDecryptor.decrypt("}zpy~").concat(moduleName));
						return new ModuleLoader(applicationContext);
					case 1:
						if (result.version == 0) {
							break;
						}
						try {
							int requestedVersion = result.version;
							try {
								Boolean moduleFoundValue;
								// isTrustedProvider and the moduleFound read share the class lock
								// with queryModuleVersion's writes.
								synchronized(ModuleLoader.class) {
									if (!isTrustedProvider(context)) {
										throw new LoadException(StringDecryptor.decrypt("}zpzs"));
									}
									moduleFoundValue = ModuleLoader.moduleFound;
								}
								if (moduleFoundValue == null) {
									throw new LoadException(StringDecryptor.decrypt("}zpz|"));
								}
								if (moduleFoundValue) {
									LogHelper.log(tag, new StringBuilder(StringDecryptor.decrypt("}zpyy")).append(moduleName)
											.append(StringDecryptor.decrypt("}zpy}")).append(requestedVersion).toString());
									DynamiteProxyV1 localLoader;
									synchronized(ModuleLoader.class) {
										localLoader = ModuleLoader.localCreator;
									}
									if (localLoader == null) {
										throw new LoadException(StringDecryptor.decrypt("}zpzz"));
									}
									// The local creator needs the cursor that queryModuleVersion
									// handed to this thread's holder. If no query stored one, the
									// load fails here and goes to the fallback handling.
									CursorHolder current = (CursorHolder) cursorHolder.get();
									if (current == null || current.cursor == null) {
										throw new LoadException(StringDecryptor.decrypt("}zpz{"));
									}
									Context loaderContext = context.getApplicationContext();
									Cursor cursor = current.cursor;
									ObjectWrapper.wrap(null);
									boolean newerLoader;
									// With remoteVersion still at its initial -1, the older
									// createContext call is used.
									synchronized(ModuleLoader.class) {
										newerLoader = remoteVersion >= 2;
									}
									IObjectWrapper created;
									if (newerLoader) {
										LogHelper.log(tag, StringDecryptor.decrypt("}zpy|"));
										created = localLoader.createContextV2(ObjectWrapper.wrap(loaderContext), moduleName,
												requestedVersion, ObjectWrapper.wrap(cursor));
									} else {
										LogHelper.log(tag, StringDecryptor.decrypt("}zpys"));
										created = localLoader.createContext(ObjectWrapper.wrap(loaderContext), moduleName,
												requestedVersion, ObjectWrapper.wrap(cursor));
									}
									// A null context from either creator call counts as failure
									// rather than being wrapped in a ModuleLoader.
									Context moduleContext = (Context) ObjectWrapper.unwrap(created);
									if (moduleContext == null) {
										throw new LoadException(StringDecryptor.decrypt("}zpyr"));
									}
									return new ModuleLoader(moduleContext);
								}
								LogHelper.log(tag, new StringBuilder(StringDecryptor.decrypt("}zpyy")).append(moduleName)
										.append(StringDecryptor.decrypt("}zpy}")).append(requestedVersion).toString());
								DynamiteProxyV2 remoteLoader = getRemoteCreator(context);
								if (remoteLoader == null) {
									throw new LoadException(StringDecryptor.decrypt("}zpz}"));
								}
								// Ask the remote loader which API level it supports
								Parcel parcel = remoteLoader.zzB(6, remoteLoader.zza());
								// The loader's reported level picks the call. A level of 3 or more
								// passes the cursor, exactly 2 uses createContextV2 without a
								// cursor, and 1, 0 or a negative value uses createContext.
								int loaderApiVersion = parcel.readInt();
								// The reply parcel is recycled as soon as its one int has been
								// read.
								parcel.recycle();
								IObjectWrapper created;
								if (loaderApiVersion >= 3) {
									// Only the holder is checked here, not its cursor, so a null
									// cursor is wrapped and passed through.
									CursorHolder current = (CursorHolder) cursorHolder.get();
									if (current == null) {
										throw new LoadException(StringDecryptor.decrypt("}zpzy"));
									}
									IObjectWrapper contextWrapper = ObjectWrapper.wrap(context);
									Cursor cursor = current.cursor;
									created = remoteLoader.createContextWithCursor(contextWrapper, moduleName,
											requestedVersion, ObjectWrapper.wrap(cursor));
								} else if (loaderApiVersion == 2) {
									LogHelper.log(tag, StringDecryptor.decrypt("}zpzx"));
									created = remoteLoader.createContextV2(ObjectWrapper.wrap(context), moduleName,
											requestedVersion);
								} else {
									LogHelper.log(tag, StringDecryptor.decrypt("}zpz\u007f"));
									created = remoteLoader.createContext(ObjectWrapper.wrap(context), moduleName,
											requestedVersion);
								}
								Object unwrapped = ObjectWrapper.unwrap(created);
								if (unwrapped == null) {
									throw new LoadException(StringDecryptor.decrypt("}zpz~"));
								}
								return new ModuleLoader((Context) unwrapped);
							} catch (RemoteException e) {
								throw new LoadException(StringDecryptor.decrypt("}zpz~"), e);
							} catch (LoadException e) {
								throw e;
							} catch (Throwable e) {
								throw new LoadException(StringDecryptor.decrypt("}zpz~"), e);
							}
						} catch (LoadException e) {
							LogHelper.log(tag, StringDecryptor.decrypt("}zpzr") + e.getMessage());
							int fallbackVersion = result.fallbackVersion;
							if (fallbackVersion != 0) {
								// Builds a result with version 0 and loadType -1, the same shape
								// the -1 case accepts, so a failed type-1 load with a nonzero
								// fallbackVersion returns the app context.
								ModuleResult fallback = new ModuleResult();
								fallback.version = 0;
								fallback.fallbackVersion = fallbackVersion;

								if (fallbackVersion != 0) {
									fallback.loadType = -1;
								}

								if (fallback.loadType == -1) {
									LogHelper.log(tag, StringDecryptor.decrypt("}zpy~").concat(moduleName));
									return new ModuleLoader(applicationContext);
								}
							}

							// No fallback version: the original failure is wrapped and rethrown.
							throw new LoadException(StringDecryptor.decrypt("}zp{{"), e);
						}
					// Case 1 never falls through to here, because its try and catch either return
					// or throw. Only unknown types reach this and report the value.
					default:
						throw new LoadException(new StringBuilder(StringDecryptor.decrypt("}zpyz"))
								.append(result.loadType).toString());
				}

				// Reached only by a break from cases 0, -1 or 1. The message includes both
				// versions from the result.
				throw new LoadException(new StringBuilder(StringDecryptor.decrypt("}zpy{")).append(moduleName)
						.append(StringDecryptor.decrypt("}zp{z")).append(result.fallbackVersion)
						.append(StringDecryptor.decrypt("}zp{y")).append(result.version)
						.append(StringDecryptor.decrypt("{{q")).toString());
			} finally {
				// A saved time of 0 removes the thread's entry; any other value is put back for
				// the outer load.
				if (startTime == 0) {
					elapsedTimes.remove();
				} else {
					Long startTimeValue = startTime;
					elapsedTimes.set(startTimeValue);
				}

				// Closes the cursor handed over by queryModuleVersion, so it lives exactly as long
				// as this load.
				if (holder.cursor != null) {
					holder.cursor.close();
				}

				cursorHolder.set(helper);
			}
		}
	}

	/**
	 * Loads a class named from a fixed prefix, the module name and a suffix with the app class
	 * loader, then reads two static fields. The version is returned only when the id field equals
	 * moduleName. A mismatch, a missing class, a missing field or any other exception yields 0.
	 */
	public static int readModuleVersion(Context context, String moduleName) {
		String tag = StringDecryptor.decrypt("}zpx{");
		String mismatchPrefix = StringDecryptor.decrypt("}zpxz");
		String descriptorPrefix = StringDecryptor.decrypt("}zpxy");
		try {
			ClassLoader classLoader = context.getApplicationContext().getClassLoader();
			Class<?> descriptorClass = classLoader.loadClass(new StringBuilder(descriptorPrefix).append(moduleName)
					.append(StringDecryptor.decrypt("}zpxx")).toString());
			Field idField = descriptorClass.getDeclaredField(StringDecryptor.decrypt("}zpx\u007f"));
			Field versionField = descriptorClass.getDeclaredField(StringDecryptor.decrypt("}zpx~"));
			Object moduleId = idField.get(null);
			// Objects.equal also accepts a null id field, treating it as a mismatch.
			boolean moduleMatch = Objects.equal(moduleId, moduleName);
			if (!moduleMatch) {
				String moduleType = String.valueOf(idField.get(null));
				LogHelper.log(tag, new StringBuilder(mismatchPrefix).append(moduleType)
						.append(StringDecryptor.decrypt("}zpx}")).append(moduleName)
						.append(StringDecryptor.decrypt("{|{")).toString());
				return 0;
			}
			int moduleVersion = versionField.getInt(null);
			return moduleVersion;
		} catch (ClassNotFoundException e) {
			LogHelper.log(tag, new StringBuilder(StringDecryptor.decrypt("}zpxs")).append(moduleName)
					.append(StringDecryptor.decrypt("}zpxr")).toString());
		} catch (Exception e) {
			String errorMsg = String.valueOf(e.getMessage());
			LogHelper.log(tag, StringDecryptor.decrypt("}zpx|").concat(errorMsg));
		}

		return 0;
	}

	/**
	 * Builds a content URI whose path depends on forceUpdate, with moduleId appended and this
	 * thread's start time as a query parameter. The first column of the first row is the version.
	 * For example, a positive version also stores the column-2 name and any optional columns into
	 * the statics.
	 */
	public static int queryModuleVersion(Context context, String moduleId, boolean forceUpdate,
			boolean nullAware) throws LoadException {
		Cursor cursor = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			long timestamp = elapsedTimes.get().longValue();

			String path = forceUpdate ? StringDecryptor.decrypt("}zp{\u007f") : StringDecryptor.decrypt("}zp{~");

			Uri uri = new Uri.Builder().scheme(StringDecryptor.decrypt("}xux"))
				.authority(StringDecryptor.decrypt("t\u007fuy")).path(path).appendPath(moduleId)
				.appendQueryParameter(StringDecryptor.decrypt("}zp{}"), String.valueOf(timestamp)).build();
			cursor = resolver.query(uri, null, null, null, null);
			// A null cursor or an empty result both become LoadException.
			if (cursor == null || !cursor.moveToFirst()) {
				LogHelper.log(StringDecryptor.decrypt("}zpx{"), StringDecryptor.decrypt("}zpt{"));
				throw new LoadException(StringDecryptor.decrypt("}zptz"));
			}
			int version = cursor.getInt(0);
			boolean containsNull = false;
			if (version > 0) {
				synchronized(ModuleLoader.class) {
					moduleName = cursor.getString(2);
					// Optional columns are looked up by name. getColumnIndex returns -1 when a
					// column is absent, and the static then keeps its previous value.
					int versionIndex = cursor.getColumnIndex(StringDecryptor.decrypt("}zp{|"));
					if (versionIndex >= 0) {
						remoteVersion = cursor.getInt(versionIndex);
					}
					int nullIndex = cursor.getColumnIndex(StringDecryptor.decrypt("}zp{s"));
					if (nullIndex >= 0) {
						boolean temp = cursor.getInt(nullIndex) != 0;
						useLocal = temp;
						containsNull = temp;
					}
				}
				// The thread's holder takes the cursor over and closes it once loading is done
				CursorHolder helper = (CursorHolder) cursorHolder.get();
				// Hands the cursor over only if this thread has a holder and it is still empty.
				// Nulling the local stops finally from closing it. Otherwise finally closes the
				// cursor as usual.
				if (helper != null && helper.cursor == null) {
					helper.cursor = cursor;
					cursor = null;
				}
			}
			// When nullAware is set, the flag is still stored in useLocal before this throws, even
			// though a version was read.
			if (nullAware && containsNull) {
				throw new LoadException(StringDecryptor.decrypt("}zp{r"));
			}
			return version;
		} catch (Exception e) {
			// LoadException passes through unchanged. Anything else is wrapped with its message
			// appended, which StringBuilder writes as "null" when the message is null.
			if (e instanceof LoadException) {
				throw e;
			} else {
				String originalMsg = e.getMessage();
				throw new LoadException(new StringBuilder(StringDecryptor.decrypt("}zpty")).append(originalMsg).toString(), e);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Instantiates a class from the given loader through its no-arg constructor and treats it as
	 * an IBinder. The local interface is used when it is already a DynamiteProxyV1; otherwise the
	 * binder is wrapped in a new proxy. Reflective failures become LoadException.
	 */
	public static void initLocalCreator(ClassLoader loader)
		throws LoadException {
		String clsName = StringDecryptor.decrypt("}zptx");
		try {
			Class<?> clazz = loader.loadClass(StringDecryptor.decrypt("}zpt\u007f"));
			IBinder binder = (IBinder) clazz.getConstructor(new Class[0]).newInstance(new Object[0]);
			if (binder != null) {
				IInterface dynamiteLoader = binder.queryLocalInterface(clsName);
				if (dynamiteLoader instanceof DynamiteProxyV1) {
					localCreator = (DynamiteProxyV1) dynamiteLoader;
				} else {
					localCreator = new DynamiteProxyV1(binder, clsName);
				}
			} else {
				localCreator = null;
			}
		} catch (ClassNotFoundException e) {
			throw new LoadException(StringDecryptor.decrypt("}zpt~"), e);
		} catch (IllegalAccessException e) {
			throw new LoadException(StringDecryptor.decrypt("}zpt~"), e);
		} catch (InstantiationException e) {
			throw new LoadException(StringDecryptor.decrypt("}zpt~"), e);
		} catch (InvocationTargetException e) {
			throw new LoadException(StringDecryptor.decrypt("}zpt~"), e);
		} catch (NoSuchMethodException e) {
			throw new LoadException(StringDecryptor.decrypt("}zpt~"), e);
		}
	}

	public static boolean isTrustedProvider(Context context) {
		boolean playServicesMissing = false;
		Boolean trusted = Boolean.TRUE;
		if (trusted.equals(null)) {
			return true;
		} else if (trusted.equals(providerVerified)) {
			return true;
		} else {
			String tag = StringDecryptor.decrypt("}zpx{");
			if (providerVerified == null) {
				PackageManager pm = context.getPackageManager();
				String providerName = StringDecryptor.decrypt("t\u007fuy");
				ProviderInfo providerInfo = pm.resolveContentProvider(providerName, 0);
				PlayServicesAvailability playServices = PlayServicesAvailability.INSTANCE;
				// Passed to checkErrorCode; any nonzero result counts as unavailable, as does an
				// unresolved provider.
				int maxGmsVersion = 10000000;
				int availability = playServices.checkErrorCode(context, maxGmsVersion);
				if (availability == 0 && providerInfo != null) {
					String apiAuthority = StringDecryptor.decrypt("}yt~");
					String apiProvider = providerInfo.packageName;
					// For example, availability 0, a resolved provider and a matching package name
					// cache true, and later calls return at 350. Any failed step caches false.
					playServicesMissing = apiAuthority.equals(apiProvider);
				} else {
					playServicesMissing = false;
				}

				providerVerified = playServicesMissing;
				if (playServicesMissing) {
					ApplicationInfo providerAppInfo = providerInfo.applicationInfo;
					if (providerAppInfo != null) {
						int flags = providerAppInfo.flags;
						// Neither a system app nor an updated system app
						if ((flags & 129) == 0) {
							LogHelper.log(tag, StringDecryptor.decrypt("}zpt}"));
							// The provider is still accepted and true is returned; this only
							// forces useLocal on.
							useLocal = trusted;
						}
					}
				}
			}

			if (!playServicesMissing) {
				LogHelper.log(tag, StringDecryptor.decrypt("}zpt|"));
			}

			return playServicesMissing;
		}
	}

	/**
	 * Creates the remote creator once under the class lock and caches it. The package context
	 * flags 3 combine CONTEXT_INCLUDE_CODE and CONTEXT_IGNORE_SECURITY, so the package's classes
	 * can be loaded. A failure logs and returns null without caching, so the next call tries
	 * again.
	 */
	public static DynamiteProxyV2 getRemoteCreator(Context context) {
		String errorPrefix = StringDecryptor.decrypt("}zpts");
		synchronized(ModuleLoader.class) {
			if (remoteCreator == null) {
				try {
					Context moduleContext = context.createPackageContext(StringDecryptor.decrypt("}yt~"), 3);
					ClassLoader classLoader = moduleContext.getClassLoader();
					Class<?> creatorCls = classLoader.loadClass(StringDecryptor.decrypt("}zptr"));
					Object creatorInstance = creatorCls.newInstance();
					IBinder creatorBinder = (IBinder) creatorInstance;
					// A null binder returns null without caching anything.
					if (creatorBinder == null) {
						return null;
					}
					String creatorIface = StringDecryptor.decrypt("}zpu{");
					IInterface desiredIface = creatorBinder.queryLocalInterface(creatorIface);
					if (desiredIface instanceof DynamiteProxyV2) {
						remoteCreator = (DynamiteProxyV2) desiredIface;
					} else {
						remoteCreator = new DynamiteProxyV2(creatorBinder, creatorIface);
					}
				} catch (Exception e) {
					String errMsg = e.getMessage();
					LogHelper.log(StringDecryptor.decrypt("}zpx{"), new StringBuilder(errorPrefix).append(errMsg).toString());
					return null;
				}
			}

			return remoteCreator;
		}
	}

	static {
		loader = new DynamiteLoader();
		// Starts below 2 so the local path uses the older createContext until a provider query
		// reports a level.
		remoteVersion = -1;
		elapsedTimes = new LongThreadLocal();
		loadOptions = new LoadOptions();

		new LoaderStubV1();
		new LoaderStubV2();
		new LoaderStubV3();
		new LoaderStubV4();
		new LoaderStubV5();
		new LoaderStubV6();
	}
}
