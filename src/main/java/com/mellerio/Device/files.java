/*
 * Reads and writes single string values in the app-private properties file data.txt.
 */
package com.mellerio.Device;

import android.app.Activity;
import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class files 
{
	public String load(Activity act, String key)
	{
		String valu;
		Properties props=new Properties();   
		try (FileInputStream in =act.openFileInput("data.txt")) {
		    props.load(in);   
		} catch (FileNotFoundException e) {   
		} catch (IOException e) {   
		}
		// A missing or unreadable file leaves props empty, so the result is null whether the file
		// or the key is absent.
		valu=(String) props.get(key); 
		return valu;   
	}
	
	
	public   void save(Activity act,String key,String valu)
	{
		// Only this one key is written, and MODE_PRIVATE replaces the file, so earlier keys are
		// lost; write errors are ignored.
		Properties props=new Properties();   
		props.put(key, valu);   
		try (FileOutputStream out=act.openFileOutput("data.txt", Context.MODE_PRIVATE)) {   
		    props.store(out, ""); 
		} catch (FileNotFoundException e) {   
		} catch (IOException e) {   
		}
	}
}
