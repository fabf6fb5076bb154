#!/usr/bin/env bash
# Makes the keys of the game server stand-in (stubs/gameserver): <target>/standin-server.p12, its
# self-signed RSA key and certificate (alias standin) naming every host in stubs/hosts and
# 127.0.0.1, and <target>/standin-trust.p12, a trust store holding only that certificate. Both
# are PKCS12 with password changeit. Does nothing when both exist already.
# Usage: make-keys.sh <target-dir>
set -euo pipefail

target="${1:?usage: make-keys.sh <target-dir>}"
key="$target/standin-server.p12"
trust="$target/standin-trust.p12"
hosts="$(dirname "$0")/../hosts"
password=changeit

if [ -f "$key" ] && [ -f "$trust" ]; then
    exit 0
fi

# every name that stubs/hosts maps to 127.0.0.1
san=""
while read -r address names; do
    case "$address" in
        ''|'#'*) continue ;;
    esac
    for name in $names; do
        san="$san,dns:$name"
    done
done < "$hosts"
san="${san#,},ip:127.0.0.1"

mkdir -p "$target"
work="$(mktemp -d)"
trap 'rm -rf "$work"' EXIT

keytool -genkeypair -noprompt -alias standin -keyalg RSA -keysize 2048 -validity 9999 \
    -dname "CN=localhost, O=game server stand-in" -ext "san=$san" \
    -storetype PKCS12 -keystore "$work/server.p12" -storepass "$password" -keypass "$password"
keytool -exportcert -rfc -alias standin -keystore "$work/server.p12" -storepass "$password" \
    -file "$work/server.pem"
keytool -importcert -noprompt -alias standin -file "$work/server.pem" \
    -storetype PKCS12 -keystore "$work/trust.p12" -storepass "$password"

mv -f "$work/server.p12" "$key"
mv -f "$work/trust.p12" "$trust"
