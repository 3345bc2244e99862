#!/usr/bin/env bash
# Starts one screen of the app under Robolectric against the stand-in backend and prints what it
# shows. Usage: ./start.sh [Screen] [name=value ...]
#   Screen: an activity or fragment class (default MainActivity); com.synolix.erionix is implied.
#   extras=k=v;k2=v2   string extras of the starting intent
#   set=field=v;...    AppConfig fields the previous screen would set (e.g. selectedCategoryId=1;selectedCategoryName=Football)
#   tap=N  click=ID  menu=ID  png=FILE
set -euo pipefail
cd "$(dirname "$0")"
props=(-Dscreen="${1:-MainActivity}")
[ $# -gt 0 ] && shift
for arg in "$@"; do props+=("-D$arg"); done
exec mvn -q test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false "${props[@]}"
