/*
 * Uploads a local file to the given bucket under the key "personPict/" plus objectName, then
 * records that key through PersonService.updPersonPict. call reports success as 1 and any other
 * update result as 0, with timestamped start and end lines.
 */
package edu.dormeza.project.util.Thread;

import edu.dormeza.project.model.service.PersonService;
import edu.dormeza.project.util.OSSCtrl.OssPostObject;

import java.util.Date;
import java.util.concurrent.Callable;

public class OssBasicUploadThread implements Callable<Integer> {
    private String postFileName;
    private String objectName;
    private String  bucket;
    private PersonService service = new PersonService();


    public OssBasicUploadThread(String postFileName, String objectName,String bucket) {
        this.postFileName = postFileName;
        this.objectName = objectName;
        this.bucket = bucket;
    }

    @Override
    public Integer call() throws Exception {
        OssPostObject oss = new OssPostObject(postFileName, "personPict/" + objectName,bucket);
        System.out.println(new Date()+ Thread.currentThread().getName()+"OSSBasicUpload-----"+"ON");
        oss.PostObject();
        // Runs only after PostObject has returned, so if the upload throws, the picture record is
        // never updated.
        int ret = service.updPersonPict("personPict/"+ objectName,objectName);
        System.out.println(new Date()+ Thread.currentThread().getName()+"OSSBasicUpload-----"+"OFF");
        // Only an update result of exactly 1 counts as success. Any other value, such as 0 or 2,
        // makes call return 0.
        if(ret==1){
            return 1;
        }
        return 0;
    }
}
