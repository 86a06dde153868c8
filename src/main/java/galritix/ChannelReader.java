package galritix;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipException;

import org.json.JSONObject;

/**
 * Reads a channel string from the "c" key of a JSON object stored in the installed APK's zip
 * comment. Results are computed once per process.
 */
public class ChannelReader {
	private static boolean loaded = false;
	private static final Map<String, JSONObject> cache = new HashMap<String, JSONObject>();
	private static String channel;
	
	/**
	 * Double-checked under the class lock so the zip is read at most once. Returns an empty string
	 * when the comment is absent, not JSON or has no "c" key, because optString defaults to "".
	 */
	public static final String getChannel(Context context) {
		
		if (loaded) {
			return channel;
		}
		
		synchronized(ChannelReader.class) {
			if (loaded) {
				return channel;
			}
			
			JSONObject props = loadChannelJson(context);
			channel = props.optString("c");
			if (!TextUtils.isEmpty(channel)) {
				channel = channel.trim();
			}
			// Set only after channel is assigned, so a caller passing the unlocked check sees the
			// finished value on the same thread's path through the lock.
			loaded = true;
		}
			
		return channel;
	}

	// Extracts comment string from the zip file's zip-comment.
	private static String readZipComment(final String zipFilePath) {
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(zipFilePath, "r");
			long fileSize = raf.length();
			// From the spec 4.4.1.4 End of central directory record:  "the record
			// immediately preceding the archive comment is the 4-byte end of central
			// directory signature, which may be detected by scanning for the four byte
			// pattern 0x06054b50 beginning at the start of the comment length field."
			// After the 4-byte signature come 18 bytes, the last two of which hold the
			// comment length. The record is at least 22 bytes long.
			long findAt = fileSize - 22;
			if (findAt < 0) {
				throw new ZipException("File too short to be a zip file: " + raf.length());
			}
			final long scanBufferWidth = 65536;
			// The comment length is a 16-bit field, so the record cannot start more than 65535
			// bytes before the last possible position. For a 100000-byte file, the scan goes from
			// 99978 down to 34442.
			long scanTo = findAt - scanBufferWidth;
			if (scanTo < 0) {
				scanTo = 0;
			}
			int endRecordSignature = 0x06054b50;
			while (true) {
				raf.seek(findAt);
				// Zip fields are little-endian and readInt is big-endian, hence the byte swap
				// before comparing.
				if (Integer.reverseBytes(raf.readInt()) == endRecordSignature) {
					final int startSigRead = 18;
					final byte[] magicBuf = new byte[startSigRead];
					raf.readFully(magicBuf);
					// Bytes 16 and 17 after the signature are the little-endian comment length.
					// For example, 0x2A and 0x00 give 42.
					final int commentLen = (magicBuf[18 - 2] & 0xff) | ((magicBuf[18 - 1] & 0xff) << 8);
					if (commentLen > 0) {
						byte commentBy[] = new byte[commentLen];
						raf.readFully(commentBy);
						return new String(commentBy, "UTF-8");
					} else {
						return null;
					}
				}
				findAt--;
				if (findAt < scanTo) {
					// not found.
					throw new ZipException("EOCD not found; not a zip file?");
				}
			}
			
		} catch (Exception e) {
			// Any failure, including a missing signature or a truncated comment, yields null,
			// which the caller treats as no channel.
			return null;
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {}
			}
		}
	}
	
	
	/**
	 * Caches one JSONObject per package name, including an empty one after any failure, so a bad
	 * APK is not re-scanned on every call.
	 */
	private static final JSONObject loadChannelJson(final Context context) {
		JSONObject ret;
		final String packageName = context.getPackageName();
		ret = cache.get(packageName);
		if (ret == null) {
			synchronized(cache) {
				ret = cache.get(packageName);
				if (ret == null) {
					try {
						final String sourceDir = context.getPackageManager().getPackageInfo(
						        context.getPackageName(), PackageManager.GET_META_DATA).applicationInfo.sourceDir;
						final String comment = readZipComment(sourceDir);
						if (!TextUtils.isEmpty(comment)) {
							ret = new JSONObject(comment);
						}
					} catch (Exception ignorable) {
					}
					if (ret == null) {
						ret = new JSONObject();
					}
					cache.put(packageName, ret);
				}
			}
		}
		return ret;
	}
}
