package edu.dormeza.project.util.OSSCtrl;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;

import java.io.File;

/**
 * Uploads one local file to an OSS bucket under the given key, with OssSelector's endpoint and
 * credentials. A failure throws.
 */
public class OssPostObject {
    private String postFileName;
    private String objectName;
    private String bucket;

    public OssPostObject(String postFileName, String objectName, String bucket) {
        this.postFileName = postFileName;
        this.objectName = objectName;
        this.bucket = bucket;
    }

    public void PostObject() {
        OSS ossClient = new OSSClientBuilder().build(OssSelector.endpoint(), "YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET");
        try {
            ossClient.putObject(bucket, objectName, new File(postFileName));
        } finally {
            ossClient.shutdown();
        }
    }
}
