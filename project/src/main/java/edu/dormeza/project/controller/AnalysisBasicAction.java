/*
 * Spring MVC endpoints that record visit data and serve it to chart pages. ackTime and insIPAdd
 * pass client-supplied time, IP and region values to PersonService. getProvinceAddEcharts reshapes
 * the stored province records into ECharts map JSON. getCPU returns one parsed record from a
 * monitoring CSV file.
 */
package edu.dormeza.project.controller;

import com.alibaba.fastjson.JSONObject;

import edu.dormeza.project.model.service.IndentService;
import edu.dormeza.project.model.service.PersonService;
import edu.dormeza.project.model.service.SongService;
import edu.dormeza.project.model.vo.Monite;
import edu.dormeza.project.model.vo.ProvinceAdd;
import edu.dormeza.project.util.CSVReader;
import edu.dormeza.project.util.EchartsMapValue;

import java.io.IOException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class AnalysisBasicAction {

  @Autowired
  private PersonService service;

  @Autowired
  private SongService songService;

  @Autowired
  private IndentService indentService;

  @RequestMapping("ackTime.action")
  public void ackTime(String time) {
    service.insAckTime(time);
  }

  /**
   * cid and cname are always stored through insProvince, even when null. The extra province entry
   * is added only for a non-null name containing 市, 省 or 区.
   */
  @RequestMapping("insIPAdd.action")
  public void insIpAdd(String cip,String cid,String cname){
    System.out.println(cip+":"+cid+":"+cname);
    service.insProvince(cid,cname);
    if(cname != null && (cname.contains("市")||cname.contains("省")||cname.contains("区")))
        service.insProvinceAdd(cname);
    service.insIpAdd(cip);
  }
  /**
   * The CSV path comes from the monitor.csv system property, with a fixed local file as the
   * fallback. On an IOException, m stays null and the response body is null.
   */
  @RequestMapping(value = "/getCPU.action")
  @ResponseBody
  public Object getCPU(ModelMap model){
    CSVReader reader =
            new CSVReader(System.getProperty("monitor.csv",
                    "P:\\shujucaij\\1\\OSA-01712041922_20190713-000006\\DataCollector01.csv"));
    Monite m =null;
    try {
      m = reader.getElementLine();
      System.out.println(m.toString());
    } catch (IOException e) {
      e.printStackTrace();
    }
    return m;
  }
  /**
   * Service rows are converted by EchartsMapValue.mapJSONRefactor into the JSON shape the chart
   * page consumes.
   */
  @RequestMapping(value = "/getProvinceAddEcharts.action")
  @ResponseBody
  public JSONObject getProvinceAddEcharts(){
    List<ProvinceAdd> provinceList = service.getProvinceAddEcharts();
    System.out.println(provinceList);
    JSONObject arrayList = EchartsMapValue.mapJSONRefactor(provinceList);
    System.out.println("+++++++++++++++++++++++++++++++++");
    System.out.println(arrayList);
    return arrayList;
  }

  /**
   * Returns a view name only; the chart page loads its data through the .action endpoints above.
   */
  @RequestMapping("bg.m")
 public String bg(){
    return "echarts/bg";
  }
}
