/*
 * Builds chart-ready map data from a list of ProvinceAdd rows, returning one JSON object that
 * holds two arrays filled in the list's order. Each row adds one entry to each array.
 */
package edu.dormeza.project.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import edu.dormeza.project.model.vo.ProvinceAdd;

import java.util.List;

/**
 * Turns province rows into two arrays for a map: basic totals under "f" and PC/Phone breakdowns
 * under "s".
 */
public class EchartsMapValue {

    private Object data[][];
    private Object toolTipData[][];

    private Object[] basicStr;
    private Object[] detailStr;
    private Object[] cell;

    /**
     * Makes a single pass over the list, appending to both arrays on every iteration, so index i
     * in the basic array and index i in the detail array always describe the same province.
     */
    public static JSONObject mapJSONRefactor(List<ProvinceAdd> list) {
        JSONArray arrayBasic = new JSONArray();
        JSONArray arrayDetail = new JSONArray();
        JSONArray array;
        JSONObject line1,line2,little1,little2;
  // An empty list yields {"f":[],"s":[]}.
  for (ProvinceAdd p : list){
      line1 = new JSONObject();
      line1.clear();
      line1.put("name",p.getPName());
      line1.put("value",p.getNum());
      // Each entry is also printed to standard output as it is built, with a line of stars between
      // the two.
      System.out.println(line1);
      arrayBasic.add(line1);

      System.out.println("*****************************");

      line2=new JSONObject();
      line2.clear();
      line2.put("name",p.getPName());
      array = new JSONArray();
      little1 = new JSONObject();
      little1.clear();
      little1.put("name","PC");
      little1.put("value",p.getPc());
      array.add(little1);
      little2 = new JSONObject();
      little2.clear();
      little2.put("name","Phone");
      little2.put("value",p.getPhone());
      array.add(little2);
      // For example: {"name":P,"value":[{"name":"PC","value":pc},{"name":"Phone","value":phone}]}.
      line2.put("value",array);
      System.out.println(line2);

      arrayDetail.add(line2);
  }
  JSONObject arrayList = new JSONObject();
  arrayList.clear();
  // Both arrays are placed into a fresh object, so the caller reads them back by the keys f and s.
  arrayList.put("f",arrayBasic);
  arrayList.put("s",arrayDetail);
        return arrayList;
    }
}
