/*
 * Holds one monitoring sample: a date plus available-memory and processor-time readings, all kept
 * as strings. CSVReader.getElementLine builds it through the two-argument constructor, so date
 * stays null unless setDate is called afterwards.
 */
package edu.dormeza.project.model.vo;

public class Monite {
    private String date;
    /**
     * After getElementLine it holds the figure computed from the raw megabyte reading, not the raw
     * reading itself.
     */
    private String MemoryAvailableMBytes;
    private String ProcessorTime;

    /**
     * The upper-case field names differ from the parameter names, so the assignments need no this
     * prefix.
     */
    public Monite(String date, String memoryAvailableMBytes, String processorTime) {
        this.date = date;
        MemoryAvailableMBytes = memoryAvailableMBytes;
        ProcessorTime = processorTime;
    }

    public Monite(String memoryAvailableMBytes, String processorTime) {
        MemoryAvailableMBytes = memoryAvailableMBytes;
        ProcessorTime = processorTime;
    }

    public Monite() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMemoryAvailableMBytes() {
        return MemoryAvailableMBytes;
    }

    public void setMemoryAvailableMBytes(String memoryAvailableMBytes) {
        MemoryAvailableMBytes = memoryAvailableMBytes;
    }

    public String getProcessorTime() {
        return ProcessorTime;
    }

    public void setProcessorTime(String processorTime) {
        ProcessorTime = processorTime;
    }

    @Override
    public String toString() {
        return "Monite{" +
                "date='" + date + '\'' +
                ", MemoryAvailableMBytes='" + MemoryAvailableMBytes + '\'' +
                ", ProcessorTime='" + ProcessorTime + '\'' +
                '}';
    }
}
