/*
 * Builds player data sources that decrypt a local file while reading it. The factory holds the
 * key, the IV and an optional bandwidth meter, and each createDataSource call gets a fresh
 * EncryptedFileDataSource with its own Cipher, so sources never share cipher state. A source's
 * open seeks and primes its cipher for the requested position, read decrypts into the caller's
 * buffer and counts down the requested length, and close releases the file and reports the end of
 * the transfer.
 */
package garvidor.companyapp.training.utils;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Data sources for the players that read a downloaded file encrypted with AES/CTR/NoPadding and
 * hand out the plain bytes as they read, from any position: for position p the file is read from
 * the start of 16-byte block p/16 with the counter set to iv + p/16, and the first p%16
 * decrypted bytes are dropped. Nothing decrypted is written to disk.
 */
public class EncryptedFileDataSourceFactory implements DataSource.Factory {
    /**
     * Only its algorithm name is used; each source creates its own Cipher from it, falling back to
     * AES/CTR/NoPadding when null.
     */
    private final Cipher cipher;
    private final SecretKeySpec secretKeySpec;
    private final IvParameterSpec ivParameterSpec;
    private final DefaultBandwidthMeter listener;

    public EncryptedFileDataSourceFactory(Cipher cipher, SecretKeySpec secretKeySpec, IvParameterSpec ivParameterSpec,
                                          DefaultBandwidthMeter listener) {
        this.cipher = cipher;
        this.secretKeySpec = secretKeySpec;
        this.ivParameterSpec = ivParameterSpec;
        this.listener = listener;
    }

    @Override
    public DataSource createDataSource() {
        EncryptedFileDataSource dataSource = new EncryptedFileDataSource(
                cipher != null ? cipher.getAlgorithm() : "AES/CTR/NoPadding", secretKeySpec, ivParameterSpec);
        if (listener != null) {
            dataSource.addTransferListener(listener);
        }
        return dataSource;
    }

    /** Reads one encrypted local file, decrypting as it goes; each source has its own cipher. */
    static final class EncryptedFileDataSource extends BaseDataSource {
        private static final int BLOCK_SIZE = 16;

        private final String transformation;
        private final SecretKeySpec secretKeySpec;
        private final byte[] iv;
        private Uri uri;
        private RandomAccessFile file;
        private Cipher cipher;
        private long bytesRemaining;
        private boolean opened;

        EncryptedFileDataSource(String transformation, SecretKeySpec secretKeySpec, IvParameterSpec ivParameterSpec) {
            super(false);
            this.transformation = transformation;
            this.secretKeySpec = secretKeySpec;
            // Read once here, so the IV spec must be non-null; counterAt clones the bytes on each
            // open, so the stored IV never changes.
            this.iv = ivParameterSpec.getIV();
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            uri = dataSpec.uri;
            transferInitializing(dataSpec);
            file = new RandomAccessFile(uri.getPath(), "r");
            long fileLength = file.length();
            long position = dataSpec.position;
            // A position equal to the length is allowed and gives a source with zero bytes left.
            if (position > fileLength) {
                throw new DataSourceException(DataSourceException.POSITION_OUT_OF_RANGE);
            }
            // With no length given, the rest of the file from position is served; a 100-byte file
            // opened at 37 has 63 bytes remaining.
            bytesRemaining = dataSpec.length == C.LENGTH_UNSET ? fileLength - position : dataSpec.length;
            if (bytesRemaining < 0 || position + bytesRemaining > fileLength) {
                throw new EOFException();
            }
            // For position 37: block 2, skip 5, the file is seeked to byte 32 and the counter
            // starts at iv + 2.
            long block = position / BLOCK_SIZE;
            int skip = (int) (position % BLOCK_SIZE);
            file.seek(block * BLOCK_SIZE);
            try {
                cipher = Cipher.getInstance(transformation);
                // A new Cipher on each open, so reopening at another position does not depend on
                // the keystream state of the previous one.
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(counterAt(block)));
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
            // The skipped bytes before position go through the cipher and are dropped, so its
            // keystream lines up with the first byte read returns.
            if (skip > 0) {
                byte[] head = new byte[skip];
                file.readFully(head);
                cipher.update(head);
            }
            opened = true;
            transferStarted(dataSpec);
            return bytesRemaining;
        }

        /** The IV taken as a 128-bit big-endian counter, advanced by the given number of blocks. */
        private byte[] counterAt(long block) {
            byte[] counter = iv.clone();
            long carry = block;
            // Adds block byte by byte from the least significant end and stops once nothing is
            // left to carry; a carry past the top byte is lost, so the counter wraps.
            for (int i = counter.length - 1; i >= 0 && carry != 0; i--) {
                long sum = (counter[i] & 0xFF) + (carry & 0xFF);
                counter[i] = (byte) sum;
                // With a last byte of 0xFF and block 1, sum is 0x100: 0x00 is stored and 1 is
                // carried into the next byte.
                carry = (carry >>> 8) + (sum >>> 8);
            }
            return counter;
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            if (readLength == 0) {
                return 0;
            }
            if (bytesRemaining == 0) {
                return C.RESULT_END_OF_INPUT;
            }
            // Never reads past the length given to open, even when the file is longer.
            int toRead = (int) Math.min(bytesRemaining, readLength);
            int read = file.read(buffer, offset, toRead);
            if (read == -1) {
                throw new EOFException();
            }
            try {
                // Decrypts in place over the bytes just read; in counter mode output length equals
                // input length, so any other count is treated as an error.
                int produced = cipher.update(buffer, offset, read, buffer, offset);
                if (produced != read) {
                    throw new IOException("cipher returned " + produced + " of " + read + " bytes");
                }
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
            bytesRemaining -= read;
            bytesTransferred(read);
            return read;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public void close() throws IOException {
            uri = null;
            cipher = null;
            try {
                if (file != null) {
                    file.close();
                }
            } finally {
                file = null;
                // transferEnded only follows a completed open, so closing after a failed open, or
                // closing twice, reports nothing.
                if (opened) {
                    opened = false;
                    transferEnded();
                }
            }
        }
    }
}
