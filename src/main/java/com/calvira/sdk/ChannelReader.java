/*
 * Reads a channel string stored at the very end of an APK file. The last bytes must equal
 * ChannelConstants.MAGIC, and the two bytes before them hold a little-endian length. That many
 * bytes before the length field are decoded as UTF-8. readChannelInfo walks backwards with seeks,
 * using readShortLE and hasZipMagic as helpers, and closes the file on every path.
 */
package com.calvira.sdk;

import java.io.DataInput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ChannelReader {

    public static String readChannelInfo(File apkFile) throws Exception {
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(apkFile, "r");

            // check magic
            long fileLength = file.length();
            byte[] magic = new byte[ChannelConstants.MAGIC.length];
            long offset = fileLength - magic.length;
            file.seek(offset);
            file.readFully(magic);
            if (!hasZipMagic(magic)) {
                throw new Exception("zip v1 magic not found");
            }
            // The length field sits in the two bytes just before the magic: with a 1000-byte file
            // and an 8-byte magic, the magic is read at 992, the length at 990, and a 12-byte
            // channel at 978.
            offset -= 2L;

            // read channel info
            file.seek(offset);
            short channelLength = readShortLE(file);
            // Values above 32767 come back negative from the signed short, so they are rejected
            // here along with zero.
            if (channelLength <= 0) {
                throw new Exception("zip channel info not found");
            }
            offset -= channelLength;
            file.seek(offset);
            byte[] channelRaw = new byte[channelLength];
            file.readFully(channelRaw);
            return new String(channelRaw, "UTF-8");

        } finally {
            if (file != null) {
                file.close();
            }
        }
    }

    private static short readShortLE(DataInput in) throws IOException {
        byte[] bytes = new byte[2];
        in.readFully(bytes);
        ByteBuffer bb = ByteBuffer.wrap(bytes)
                .order(ByteOrder.LITTLE_ENDIAN);
        // Little-endian order puts the low byte first: bytes 0x0C 0x00 give 12.
        return bb.getShort(0);
    }

    private static boolean hasZipMagic(byte[] magic) {
        if (magic.length != ChannelConstants.MAGIC.length) {
            return false;
        }
        for (int i = 0; i < ChannelConstants.MAGIC.length; i++) {
            if (magic[i] != ChannelConstants.MAGIC[i]) {
                return false;
            }
        }
        return true;
    }
}
