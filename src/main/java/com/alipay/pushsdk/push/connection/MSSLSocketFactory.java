/*
 * Builds an SSLSocketFactory whose trust store holds only the X.509 certificate read from the app
 * asset mpsTls.cert. TLS sockets made with it accept only server chains that this certificate
 * validates, not the system's default CA set. It returns null when no Context is given or the
 * asset cannot be opened. Certificate parsing and TLS setup errors propagate as the declared
 * checked exceptions.
 */
package com.alipay.pushsdk.push.connection;

import android.content.Context;
import android.content.res.AssetManager;

import com.alipay.mobile.common.transport.utils.LogCatUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class MSSLSocketFactory
{

	private static final String TAG = "MSSLSocketFactory";
	
	private static final String cert_file = "mpsTls.cert";
	
	// get SSLSocketFactory 
	public static SSLSocketFactory getSSLSocketFactory(Context context)
			throws CertificateException, KeyStoreException, IOException,
			NoSuchAlgorithmException, KeyManagementException
	{
		if(context == null)
		{
			LogCatUtil.debug(TAG, "get sslSocketFactory with out context!");
			return null;
		}
		
		// An IOException while opening the asset is only printed, which leaves in null so the
		// check below returns null.
		InputStream in = null;
		try
		{
			// read cert file from assets
			AssetManager am = context.getResources().getAssets();
			in = am.open(cert_file);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		
		if(in == null)
		{
			LogCatUtil.debug(TAG, cert_file+" may be null or not set!");
			return null;		
		}

		
		SSLContext sslContext;
		// set cert file to certStorage
		CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
		Certificate certificate = certificateFactory.generateCertificate(in);
		String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // Loading with null creates an empty store, so the asset certificate under the alias "ca"
        // is its only entry.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", certificate);

        // TrustManager decide which certificate to be authenticated 
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm);
        trustManagerFactory.init(keyStore);

        // Create a SSLContext with current truststore
        sslContext = SSLContext.getInstance("TLS");
        // No key managers are passed, so no client certificate is presented during the handshake.
        sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
        
        return sslContext.getSocketFactory();
	}

}
