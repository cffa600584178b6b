/*
 * Meant to be run as a Runnable. It reads 16-bit samples from the shared AudioRecorder2Mp3Util
 * recorder into its buffer for as long as the recording flag stays true. Each read's samples are
 * written to the file, and volumeLevel is updated after every read. The stream is flushed and
 * closed in finally blocks however the loop ends.
 */
package com.fennorix.teacher.business.util;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

// 捕获音频并写入文件，同时计算音量等级
class RecordingRunnable implements Runnable {

	private File file;

	AudioRecorder2Mp3Util util;

	RecordingRunnable(AudioRecorder2Mp3Util util, File file) {
		this.util = util;
		this.file = file;
	}
	
	@Override
	public void run() {
		DataOutputStream dos = null;
        try {
            dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            // Holds the count of shorts returned by read, and only that many samples are written.
            int bytes = 0;
            while (util.recording) {
                // 从bufferSize中读取字节，返回读取的short个数
                bytes = util.recorder.read(util.buffer, 0, util.buffer.length);//获取音频
                // 收集录音数据，按大端方式写入文件
                for(int i= 0;i<bytes;i++){
                    dos.writeShort(util.buffer[i]);
                }
                long v = 0;
                // 将 buffer 内容取出，进行平方和运算
                for (int i = 0; i < util.buffer.length; i++) {
                    // Each short squared is at most 2^30, so the product fits in an int before it
                    // is added to the long sum.
                    v += util.buffer[i] * util.buffer[i];
                }
                // 平方和除以读取长度，得到音量大小。
                double mean = v / (double) bytes;
                // Mean power in decibels. Example: samples averaging 1000 in magnitude give a mean
                // of 1,000,000, which is 60 dB.
                double db = 10 * Math.log10(mean);
                // Levels run from 1 to 7. At 40 dB or less the level is 1, and at 90 dB or more it
                // is 7. In between, it is (db - 40) / 7 truncated, with 0 raised to 1. So 60 dB
                // gives 2, and 89 dB gives 7.
                if (db <= 40.0) {
                    util.volumeLevel = 1;
                } else if (db >= 90.0) {
                    util.volumeLevel = 7;
                } else if ((int)((db - 40.0)/7.0) == 0) {
                    util.volumeLevel = 1;
                } else {
                    util.volumeLevel = (int)((db - 40.0)/7.0);
                }
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (dos != null) {
                try {
                    // Flush runs before close, and close is still attempted when flush throws.
                    dos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        dos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
	}

}
