/*
 * Uploads a local file to the given bucket under the key "personMusic/" plus objectName and prints
 * timestamped lines before and after the upload. No database record is updated here.
 */
package edu.dormeza.project.util.Thread;

import edu.dormeza.project.model.service.PersonService;
import edu.dormeza.project.util.OSSCtrl.OssPostObject;

import java.util.Date;
import java.util.concurrent.Callable;

public class OssMusicUploadThread implements Callable<Integer> {
    private String postFileName;
    private String objectName;
    private String bucket;
    private PersonService service = new PersonService();


    public OssMusicUploadThread(String postFileName, String objectName, String bucket) {
        this.postFileName = postFileName;
        this.objectName = objectName;
        this.bucket = bucket;
    }

    @Override
    public Integer call() throws Exception {
        OssPostObject oss = new OssPostObject(postFileName, "personMusic/" + objectName,bucket);
        System.out.println(new Date()+ Thread.currentThread().getName()+"OSSBasicUpload-----"+"ON");
        oss.PostObject();
        System.out.println(new Date()+ Thread.currentThread().getName()+"OSSBasicUpload-----"+"OFF");

        // Success is fixed at 1 once PostObject returns. An upload failure can only reach the
        // caller as an exception thrown out of call.
        return 1;
    }

}
