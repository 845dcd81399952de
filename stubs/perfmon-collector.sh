#!/usr/bin/env bash
# Stand-in for the Windows performance-monitor data collector whose CSV file CSVReader.getElementLine
# reads: every few seconds it samples this machine's available memory (whole megabytes) and processor
# time (percent) and appends them to the file given, in the collector's CSV layout and column names.
# Run: bash stubs/perfmon-collector.sh <csv file> [seconds between samples, default 15]
set -eu
out=$1
every=${2:-15}
printf '%s\n' '"(PDH-CSV 4.0) (UTC)(0)","\\OSA-01712041922\Memory\Available MBytes","\\OSA-01712041922\Processor(_Total)\% Processor Time"' > "$out"
read -r _ u n s i w q sq st _ < /proc/stat
last_idle=$((i + w)) last_total=$((u + n + s + i + w + q + sq + st))
while true; do
    sleep "$every"
    read -r _ u n s i w q sq st _ < /proc/stat
    idle=$((i + w)) total=$((u + n + s + i + w + q + sq + st))
    cpu=$((100 * (total - last_total - idle + last_idle) / (total - last_total)))
    mem=$(($(awk '/^MemAvailable:/ {print $2}' /proc/meminfo) / 1024))
    printf '"%s","%s","%s"\n' "$(date -u '+%m/%d/%Y %H:%M:%S.000')" "$mem" "$cpu" >> "$out"
    last_idle=$idle last_total=$total
done
