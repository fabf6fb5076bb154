/*
 * A lazily built singleton that holds one random UUID string for the life of the process.
 */
package com.dormefen.integratesdk.integratelibrary.Utils;

import java.util.UUID;

/**
 * A GUID made once per process, sent with the first ticket request.
 */
public class GuidUtil {

	private static GuidUtil sInstance = null;

	private final String mGuid = UUID.randomUUID().toString();

	private GuidUtil() {
	}

	public static GuidUtil getInstance() {
		if (sInstance == null) {
			synchronized (GuidUtil.class) {
				// The second null check under the lock keeps two racing threads from each making
				// an instance with a different GUID.
				if (sInstance == null) {
					sInstance = new GuidUtil();
				}
			}
		}
		return sInstance;
	}

	public String getGuid() {
		return mGuid;
	}
}
