/*
 * Spring registers this component and calls resetLineCount on its cron schedule; the method hands
 * all the work to the injected PersonService.
 */
package edu.dormeza.project.util;

import edu.dormeza.project.model.service.PersonService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class TimeTask {
    @Autowired
    private PersonService service;

    //利用注解进行自动化任务的设置，cron表达式代表了五点的时候执行任务一
    //在规定时间执行，将每天的收听量更新
    @Scheduled(cron = "0 0 5 * * ?")
    public void resetLineCount(){
        service.resetLineCount();
    }

}
