/*
 * Lists object keys in an OSS bucket through the Aliyun OSS client. Each listing method sets the
 * credential fields, builds its own client from them and the endpoint field, and shuts that client
 * down in a finally block. getPathFile prints one level of objects and sub-prefixes under a path.
 * getPrefixFile collects every key under a prefix into a list. The main method asks SongService to
 * refresh the person music lists and prints a timestamped line only when that call returns 1.
 */
package edu.dormeza.project.util.OSSCtrl;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.aliyun.oss.model.ListObjectsRequest;
import com.aliyun.oss.model.OSSObjectSummary;
import com.aliyun.oss.model.ObjectListing;

import edu.dormeza.project.model.service.SongService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OssSelector {
    /**
     * Set once when the object is built and read each time a client is built, so the endpoint
     * property must be set before an OssSelector is created.
     */
    private String ossEndpoint = endpoint();

    private String ossAccessId ;
    private String ossAccessKey ;
    private String bucket;

    public static void main(String[] args) throws Exception{
            OssSelector oss = new OssSelector();
            SongService songService = new SongService();
            int ret = songService.refreshPersonMusicList();
            if(ret == 1){
                System.out.println("["+new Date()+"]"+"	"+" Refresh All Person Music List And BackUp Are Finished");
            }

    }

    /**
     * The system property oss.endpoint, or the public service's address.
     */
    static String endpoint() {
        return System.getProperty("oss.endpoint", "http://oss-cn-beijing.aliyuncs.com");
    }

    public void getPathFile(String bucketName, String path){
        ossAccessId = "YOUR_OSS_ACCESS_KEY_ID";
        ossAccessKey = "YOUR_OSS_ACCESS_KEY_SECRET";
        OSS ossClient = new OSSClientBuilder().build(ossEndpoint, ossAccessId, ossAccessKey);
        try {
            ListObjectsRequest listObjectsRequest = new ListObjectsRequest(bucketName);
            // With "/" as delimiter, keys below the next slash are folded into common prefixes.
            // For example, path "a/" with keys "a/x" and "a/b/y" prints object "a/x" and common
            // prefix "a/b/". Only the single page this one call returns is printed.
            listObjectsRequest.setDelimiter("/");
            listObjectsRequest.setPrefix(path);

            ObjectListing listing = ossClient.listObjects(listObjectsRequest);

            // 遍历所有Object

            System.out.println("Objects:");
            for (OSSObjectSummary objectSummary : listing.getObjectSummaries()) {
                System.out.println(objectSummary.getKey());
            }

            // 遍历所有CommonPrefix
            if (listing.getCommonPrefixes().size() != 0) {
                System.out.println("\nCommonPrefixes:");
                for (String commonPrefix : listing.getCommonPrefixes()) {
                    System.out.println(commonPrefix);
                }
            }
        } finally {
            // Runs even when listing throws, so the client built above is released on every path
            // out of the method.
            ossClient.shutdown();
        }
    }

    /**
     * No delimiter is set, so keys at every depth under the prefix are returned, page after page
     * from each listing's next marker. The list is empty when nothing matches.
     */
    public List<String> getPrefixFile(String bucketName, String prefix){
        ossAccessId = "YOUR_OSS_ACCESS_KEY_ID";
        ossAccessKey = "YOUR_OSS_ACCESS_KEY_SECRET";
        OSS ossClient = new OSSClientBuilder().build(ossEndpoint, ossAccessId, ossAccessKey);
        List<String> list = new ArrayList<>();
        String keyPrefix = prefix;
        try {
            ObjectListing objectListing = null;
            do {
                // The first pass sends a null marker, so listing starts at the first key. Each
                // later pass resumes after the previous page's next marker until a page reports it
                // is not truncated.
                String marker = objectListing == null ? null : objectListing.getNextMarker();
                objectListing = ossClient.listObjects(new ListObjectsRequest(bucketName).withPrefix(keyPrefix).withMarker(marker));
                List<OSSObjectSummary> sums = objectListing.getObjectSummaries();
                for (OSSObjectSummary s : sums) {
                    list.add(s.getKey());
                }
            } while (objectListing.isTruncated());
        } finally {
            ossClient.shutdown();
        }
        return list;
    }
}
