"""Writes stand-in Hilt_X bases (what Hilt's processor makes in the Maven build) for quick kotlinc checks."""
import os, re
def write_hilt_fakes(src, out):
    os.makedirs(out, exist_ok=True)
    files = []
    for d, _, fs in os.walk(src):
        for f in fs:
            if not f.endswith('.kt'): continue
            s = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
            for m in re.finditer(r'@(?:AndroidEntryPoint|HiltAndroidApp)\((\w+)::class\)', s):
                pkg = re.search(r'^package ([\w.]+)', s, re.M).group(1)
                c = re.search(r'class (\w+)[^{]*?:\s*Hilt_(\w+)', s[m.end():], re.S)
                if not c: continue
                name, base = c.group(1), m.group(1)
                imp = {'Fragment': 'androidx.fragment.app.Fragment', 'Application': 'android.app.Application',
                       'AppCompatActivity': 'androidx.appcompat.app.AppCompatActivity',
                       'ComponentActivity': 'androidx.activity.ComponentActivity',
                       'DialogFragment': 'androidx.fragment.app.DialogFragment',
                       'BottomSheetDialogFragment': 'com.google.android.material.bottomsheet.BottomSheetDialogFragment',
                       'Service': 'android.app.Service', 'FirebaseMessagingService': 'com.google.firebase.messaging.FirebaseMessagingService',
                       'BroadcastReceiver': 'android.content.BroadcastReceiver'}.get(base, base)
                ctors = '    constructor() : super()\n'
                if base == 'Fragment': ctors += '    constructor(layout: Int) : super(layout)\n'
                p = os.path.join(out, f'Hilt_{name}.kt')
                open(p, 'w').write(f'package {pkg}\n\nabstract class Hilt_{name} : {imp} {{\n{ctors}}}\n')
                files.append(p)
    return files
