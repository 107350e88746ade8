#!/bin/bash
# Runs a command holding one of N machine slots (memory is shared): slot.sh KIND N cmd...  (SLOT is the slot's number)
kind=$1; n=$2; shift 2
while true; do
  for i in $(seq 1 $n); do
    exec 9>/tmp/slot-$kind-$i.lock
    if flock -n 9; then SLOT=$i "$@"; rc=$?; flock -u 9; exit $rc; fi
  done
  sleep 5
done
