/*
 * Deletes file trees, hashes files with MD5, copies files and prepares directory paths, reporting
 * failures through LogUtil and return values instead of exceptions. The copyFile overloads funnel
 * from a path string to a File to an InputStream. createDir calls delFile on an existing path when
 * asked to override it.
 */
package com.app.kaoi.tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileUtils {
	
	/**
	 * Recurses into directories but deletes only the regular files it reaches. Directories
	 * themselves, including d, are never removed, so an emptied tree stays on disk. A null
	 * listFiles result, for example from an unreadable directory, is skipped.
	 */
	public static void  delFile(File d)
	{
		if (d.isDirectory()) {
			 File[] arrFile = d.listFiles();
			 for (int i = 0; arrFile != null && i < arrFile.length; i++) {
				delFile(arrFile[i]);
			 }
		}
		 else {
			 if (d.exists()) {
				d.delete();
				LogUtil.log("递归删除文件:"+d.getName());
			 }				
		}
	}
	
	public static void delFile(String path)
	{
		File d = new File(path);
		delFile(d);
	}
	
	/**
	 * Streams the file through an MD5 digest in 1024-byte chunks and returns lowercase hex. It
	 * returns null when the file cannot be opened, and also when reading or hashing fails, because
	 * value is assigned only after the loop.
	 */
	public static String getFileMD5(String path)
	{
		String value = null;  
        FileInputStream in;
		try {
			in = new FileInputStream(new File(path));
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
			LogUtil.log("文件不存在:"+path);
			return null;
		}  
        try {  
            MessageDigest digester = MessageDigest.getInstance("MD5");  
            byte[] bytes = new byte[1024];  
            int byteCount;  
            while ((byteCount = in.read(bytes, 0, bytes.length)) != -1) {  
                digester.update(bytes, 0, byteCount);  
            }  
            in.close();
            byte[] digest = digester.digest();  
            value = "";
            for(int i=0;i<digest.length;i++) {
                // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1; for
                // example, byte 0x05 gives "105" and then "05".
                value += Integer.toString( ( digest[i] & 0xff ) + 0x100, 16).substring( 1 );
                }
        } catch (Exception e) {  
        	LogUtil.log("FileMD5 Exception :" + e.toString());
        	try {
        		in.close();
        	} catch (IOException e1) {
        	}
        }
        return value;  
	}
	
	public static Boolean copyFile(String source, String target)
	{
		return copyFile(new File(source), target);
	}
	
	/**
	 * Copies to end of stream in 2048-byte blocks, creating or overwriting newPath. It closes both
	 * streams and returns true on success. On an exception it returns false, and neither stream is
	 * closed here.
	 */
	public static Boolean copyFile(InputStream inStream,String newPath)
	{
		try {  
           int bytesum = 0;  
           int byteread = 0;  
           FileOutputStream fs = new FileOutputStream(newPath);  
           byte[] buffer = new byte[2048];  
           while ( (byteread = inStream.read(buffer)) != -1) {  
               bytesum += byteread; //字节数 文件大小  
               // Prints the running total after each block; a 5000-byte file read in full blocks
               // prints 2048, 4096, then 5000.
               System.out.println(bytesum);  
               fs.write(buffer, 0, byteread);  
           }  
           fs.close();
           inStream.close();
           return true;
       }catch (Exception e) {  
           LogUtil.log("复制文件:"+e.getMessage()); 
           e.printStackTrace();  
           return false;
       }
	}
	
	/**
	 * Returns false for a missing path, a directory or a failed open. Only an existing regular
	 * file reaches the stream copy.
	 */
	public static Boolean copyFile(File oldFile,String newPath)
	{
		
		if(oldFile.exists()){ //文件存在时  
		   if (oldFile.isFile()) {
		   try {  
	           InputStream inStream = new FileInputStream(oldFile); //读入原文件  
	           return copyFile(inStream, newPath);
	       }catch (FileNotFoundException e) {  
	    	   e.printStackTrace();
	           LogUtil.log("复制文件:"+e.getMessage());  
	       } 
	       return false;
		   }
		   else {
			   return false;
		   }
		  }
		else {
			return false;
		}
	}
	public static Boolean createDir(String path,Boolean isOverride)
	{
		File f = new File(path);		
		return createDir(f,isOverride);
	}
	
	/**
	 * With isOverride false, any existing path returns false. With true, delFile empties the path,
	 * but a directory survives delFile, so it still exists and the call returns false. For a path
	 * that does not exist, isDirectory is false, so only the parent directories are created and
	 * the result is true.
	 */
	public static Boolean createDir(File f,Boolean isOverride)
	{
		if(f.exists() && (isOverride == false))
		{
			return false;
		}
		
		if(f.exists() && isOverride)
		{
			delFile(f);	
		}
		if(f.exists())
		{
			return false;
		}
		else{
			if (f.isDirectory()) {				
				f.mkdirs();
			    LogUtil.log("创建缓存目录:"+ f.getAbsolutePath());
			}
			else {
			    f.getParentFile().mkdirs();
			    LogUtil.log("创建缓存目录父地址:"+ f.getParentFile().getAbsolutePath());
			}
			return true;			
		}
	}
}
