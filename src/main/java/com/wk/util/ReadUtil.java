package com.wk.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 读取配置文件
 */
public class ReadUtil{

	/**
	 * Reads a properties file as UTF-8; a file that cannot be read fails with UncheckedIOException.
	 */
	public static Properties loadFromURL(URL url){
		Properties properties = new Properties();
		// Closing the stream is enough; the reader only wraps it.
		try(InputStream in = url.openStream()){
			// A UTF-8 reader, because load(InputStream) reads ISO-8859-1 and would garble Chinese
			// values.
			properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
		return properties;
	}
}
